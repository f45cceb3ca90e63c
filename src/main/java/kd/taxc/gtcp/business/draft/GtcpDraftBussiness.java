/*
 * Maps overseas tax-type codes to worksheet template types, and loads draft main records whose tax
 * period lies inside a date window. The two static methods share no state beyond the lookup map,
 * which is filled once when the class loads.
 */
package kd.taxc.gtcp.business.draft;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.taxc.bdtaxr.common.enums.MultiTableEnum;

/**
 * @ClassName GtcpDraftBussiness
 * @Description 海外税务草稿业务
 **/
public class GtcpDraftBussiness {

    /**
     * 税种类型对应的底稿模板类型
     */
    private static final Map<String, String> TEMPLATE_TYPE_MAP = new HashMap<>(16);

    static {
        TEMPLATE_TYPE_MAP.put("SDS", "Overseas_CIT");
        TEMPLATE_TYPE_MAP.put("ZZS", "Overseas_VAT");
        TEMPLATE_TYPE_MAP.put("USA_CIT", "USA_CIT");
    }

    /**
     * 根据税种类型获取底稿模板类型
     *
     * @param taxtype 税种类型：SDS、ZZS、USA_CIT
     * @return 底稿模板类型，未知类型为 null
     */
    public static String getTemplateTypeByTaxtype(String taxtype) {
        // Any code other than SDS, ZZS or USA_CIT returns null, and so does a null code.
        return TEMPLATE_TYPE_MAP.get(taxtype);
    }

    /**
     * 查询期间范围内的草稿主表数据（含申报、缴退状态分录）
     *
     * @param orgIds 组织id
     * @param taxtypeIds 税种id
     * @param templatetypes 模板类型
     * @param draftpurpose 草稿用途：nssb 申报，sjjt 计提
     * @param minDate 所属期起不早于
     * @param maxDate 所属期止不晚于
     * @return 草稿主表数据
     */
    public static DynamicObject[] queryRangeDraftMainDataByOrgsAndTaxType(List<Long> orgIds, List<Long> taxtypeIds, List<String> templatetypes,
                                                                          String draftpurpose, Date minDate, Date maxDate) {
        // All conditions are ANDed, so a draft is returned only when its whole period lies inside
        // the window. For example, with minDate 1 Jan and maxDate 31 Mar, a 1 Feb–28 Feb draft is
        // kept, but a 15 Mar–15 Apr draft is dropped.
        QFilter filter = new QFilter("org", "in", orgIds)
                .and(new QFilter("taxtype", "in", taxtypeIds))
                .and(new QFilter("templatetype", "in", templatetypes))
                .and(new QFilter("draftpurpose", "=", draftpurpose))
                .and(new QFilter("skssqq", ">=", minDate))
                .and(new QFilter("skssqz", "<=", maxDate));
        // The entryentity fields load each draft's entry rows with their declare and pay/refund
        // statuses in the same query as the header.
        return BusinessDataServiceHelper.load(MultiTableEnum.TSD001.getDeclareMainTable(),
                "id,billno,org,taxsystem,taxtype,taxareagroup,skssqq,skssqz,billstatus,entryentity.declarestatus,entryentity.payrefundstatus",
                filter.toArray());
    }
}
