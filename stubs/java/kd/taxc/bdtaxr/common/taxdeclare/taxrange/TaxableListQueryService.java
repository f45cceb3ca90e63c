// 基础税务模块 bdtaxr 应税清单查询接口 TaxableListQueryService 的替代（replacement）：申报清单、草稿清单、计提清单。
package kd.taxc.bdtaxr.common.taxdeclare.taxrange;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface TaxableListQueryService {

    List<Map<String, Object>> queryDeclareTaxableList(List<Long> orgList, List<String> declareCategories, Date declareDate);

    List<Map<String, Object>> queryDraftTaxableList(List<Long> orgList, List<String> draftCategories, Date declareDate);

    List<Map<String, Object>> queryAccrualList(List<Long> orgList, List<String> draftCategories, Date declareDate);
}
