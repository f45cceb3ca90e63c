// 苍穹平台 kd.bos.servicehelper.BusinessDataServiceHelper 的简易替代（stand-in）：实体 e 即表 t_e，在 H2 库上查询。
// 唯一的分录：tpo_declare_main_tsd 的 entryentity 是 t_gtcp_declare_payrefund 中 fid 等于主表 id 的行，按 fseq 排序。
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, String> ENTRY_TABLES = new HashMap<>(4);

    static {
        ENTRY_TABLES.put("tpo_declare_main_tsd.entryentity", "t_gtcp_declare_payrefund");
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }

    public static DynamicObject[] load(String entityName, String selectFields, QFilter[] filters) {
        List<String> fields = new ArrayList<>(16);
        Map<String, List<String>> entryFields = new HashMap<>(4);
        for (String field : selectFields.split(",")) {
            String name = field.trim();
            int dot = name.indexOf('.');
            if (dot > 0 && ENTRY_TABLES.containsKey(entityName + "." + name.substring(0, dot))) {
                entryFields.computeIfAbsent(name.substring(0, dot), k -> new ArrayList<>(8)).add(name.substring(dot + 1));
            } else {
                fields.add(name.endsWith(".id") ? name.substring(0, name.length() - 3) : name);
            }
        }
        List<Object> params = new ArrayList<>(16);
        List<DynamicObject> objects = select(entityName, fields, "t_" + entityName + QFilter.where(filters, params), params.toArray());
        for (Map.Entry<String, List<String>> entry : entryFields.entrySet()) {
            for (DynamicObject object : objects) {
                object.set(entry.getKey(), new DynamicObjectCollection(select(entry.getKey(), entry.getValue(),
                        ENTRY_TABLES.get(entityName + "." + entry.getKey()) + " where fid = ? order by fseq", new Object[]{object.get("id")})));
            }
        }
        return objects.toArray(new DynamicObject[0]);
    }

    private static List<DynamicObject> select(String entityName, List<String> fields, String from, Object[] params) {
        String sql = "select " + fields.stream().map(QFilter::column).collect(Collectors.joining(",")) + " from " + from;
        return DB.query(DBRoute.of("taxc"), sql, params, resultSet -> {
            List<DynamicObject> objects = new ArrayList<>(16);
            while (resultSet.next()) {
                DynamicObject object = new DynamicObject(entityName);
                for (int i = 0; i < fields.size(); i++) {
                    Object value = resultSet.getObject(i + 1);
                    object.set(fields.get(i), value instanceof Date ? new Date(((Date) value).getTime()) : value);
                }
                objects.add(object);
            }
            return objects;
        });
    }
}
