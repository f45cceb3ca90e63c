// 苍穹平台 kd.bos.dataentity.entity.DynamicObjectCollection 的简易替代（stand-in）：实体数据包的列表。
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Collection;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    public DynamicObjectCollection() {
        super();
    }

    public DynamicObjectCollection(Collection<DynamicObject> objects) {
        super(objects);
    }
}
