// 苍穹平台 kd.bos.servicehelper.QueryServiceHelper 的简易替代（stand-in）：与 BusinessDataServiceHelper.load 同样查询，结果为集合。
package kd.bos.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return new DynamicObjectCollection(Arrays.asList(BusinessDataServiceHelper.load(entityName, selectFields, filters)));
    }
}
