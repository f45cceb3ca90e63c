// 基础税务模块 bdtaxr 申报插件服务 TaxDeclarePluginService 的替代（replacement）：申报表的新 id 取自平台 DB。
package kd.taxc.bdtaxr.formplugin.pluginService.taxdeclare;

import kd.bos.db.DB;

public class TaxDeclarePluginService {

    public static Long generateSBBId(String mainTable) {
        return DB.genLongId(mainTable);
    }
}
