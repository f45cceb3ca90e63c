// 基础税务模块 bdtaxr 税种查询 TaxCategoryDataServiceHelper 的替代（replacement）：在 bd_taxcategory 中按编码查询。
package kd.taxc.bdtaxr.common.helper.bd.taxcategory;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.dto.TaxResult;

public class TaxCategoryDataServiceHelper {

    public static TaxResult<List<DynamicObject>> queryTaxCategoryByNums(List<String> numbers) {
        return TaxResult.success(QueryServiceHelper.query("bd_taxcategory", "id,number", new QFilter("number", "in", numbers).toArray()));
    }
}
