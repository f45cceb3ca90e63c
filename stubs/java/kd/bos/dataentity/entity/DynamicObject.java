// 苍穹平台实体数据包 kd.bos.dataentity.entity.DynamicObject 的简易替代（stand-in）：按属性名存值，
// 基础资料引用存其 id，读 "x.id" 即读属性 x。
package kd.bos.dataentity.entity;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;

    private final Map<String, Object> values = new LinkedHashMap<>(16);

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public Object get(String name) {
        return name.endsWith(".id") ? values.get(name.substring(0, name.length() - 3)) : values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        if (value == null) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }
}
