// 基础税务模块 bdtaxr 数据库工具 DBUtils 的替代（replacement）：表的新 id 取自平台 DB。
package kd.taxc.bdtaxr.common.util.db;

import kd.bos.db.DB;

public class DBUtils {

    public static long getLongId(String tableName) {
        return DB.genLongId(tableName);
    }
}
