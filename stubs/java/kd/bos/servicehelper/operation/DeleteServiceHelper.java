// 苍穹平台 kd.bos.servicehelper.operation.DeleteServiceHelper 的简易替代（stand-in）：按条件删除实体 e（表 t_e）的行。
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {

    public static int delete(String entityName, QFilter[] filters) {
        List<Object> params = new ArrayList<>(8);
        String where = QFilter.where(filters, params);
        return DB.execute(DBRoute.of("taxc"), "delete from t_" + entityName + where, params.toArray());
    }
}
