// 苍穹平台 kd.bos.servicehelper.operation.SaveServiceHelper 的简易替代（stand-in）：按 id 新增或更新已设置的属性，
// 没有 id 的新对象先取得一个 id。分录不保存。
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class SaveServiceHelper {

    public static DynamicObject[] save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            String table = "t_" + object.getEntityName();
            if (object.getLong("id") == 0L) {
                object.set("id", DB.genLongId(table));
            }
            List<String> columns = new ArrayList<>(16);
            List<Object> values = new ArrayList<>(16);
            for (Map.Entry<String, Object> entry : object.getValues().entrySet()) {
                if (!(entry.getValue() instanceof DynamicObjectCollection)) {
                    columns.add(QFilter.column(entry.getKey()));
                    values.add(entry.getValue());
                }
            }
            DB.execute(DBRoute.of("taxc"), "merge into " + table + " (" + String.join(",", columns) + ") key (fid) values ("
                    + String.join(",", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
        }
        return objects;
    }
}
