// 苍穹平台 kd.bos.db.ResultSetHandler 的简易替代（stand-in）：处理查询结果集。
package kd.bos.db;

import java.sql.ResultSet;

public interface ResultSetHandler<T> {

    T handle(ResultSet resultSet) throws Exception;
}
