/*
 * Maps a draft category plus a template type to the fully qualified name of a batch service class,
 * and creates an instance of that class by name on each createHandler call. The table is filled
 * once, when the class loads.
 */
package kd.taxc.gtcp.mservice.draft.generate.strategy;

import com.google.common.collect.HashBasedTable;

import kd.bos.dataentity.TypesContainer;
import kd.taxc.bdtaxr.common.enums.DraftCateGory;
import kd.taxc.gtcp.mservice.api.GtcpBatchService;

/**
 * @Description:
 * 用于创建第二层过滤组件工厂，用于支持扩展和新增
 */
public class GtcpBatchServiceFactory {
    private static HashBasedTable<String, String  ,String> table = HashBasedTable.create();

    static {
        // All three entries resolve to the same implementation class.
        table.put(DraftCateGory.HW_ZZS.getCategory(),"Overseas_VAT","kd.taxc.gtcp.mservice.draft.generate.strategy.GtcpUsaCitBatchServiceImpl");
        table.put(DraftCateGory.HW_QYSDS.getCategory(),"USA_CIT","kd.taxc.gtcp.mservice.draft.generate.strategy.GtcpUsaCitBatchServiceImpl");
        table.put(DraftCateGory.HW_QYSDS.getCategory(),"Overseas_CIT","kd.taxc.gtcp.mservice.draft.generate.strategy.GtcpUsaCitBatchServiceImpl");
    }

    public static GtcpBatchService createHandler(String category, String templateType) {
        String className = table.get(category,templateType);
        // An unregistered category and template pair gives null, so callers must handle a missing
        // handler.
        if(className==null){
            return null;
        }
        return TypesContainer.createInstance(className);
    }


}
