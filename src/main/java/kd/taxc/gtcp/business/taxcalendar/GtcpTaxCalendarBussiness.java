/*
 * Loads tax calendar deadlines in bulk and answers per-period lookups from the loaded data.
 * queryTaxCalendarSbjzrqByDateAndTaxFields runs one query for all requested tax-system, tax-type
 * and area-group combinations. It groups the rows by that triple and by period, then re-keys them
 * per org. queryTaxCalendarSbjzrq and queryTaxCalendarJkjzrq read the filing or payment deadline
 * from that returned map without going to the database. The map must therefore be built first,
 * using the same org and id values as the later lookups.
 */
package kd.taxc.gtcp.business.taxcalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.bdtaxr.common.util.date.DateUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * @ClassName GtcpTaxCalendarBussiness
 * @Description 税务日历业务：申报截止日期、缴款截止日期
 **/
public class GtcpTaxCalendarBussiness {

    /**
     * 按税务字段查询税务日历
     *
     * @param params 每项含 key_orgId、taxationsys、taxcategory、taxareagroup
     * @param skssqq 所属期起不早于，为空不限
     * @param skssqz 所属期止不晚于，为空不限
     * @return 组织id_税系id_税种id_地区组id -> 所属期起_所属期止 -> 日历（sbjzrq 申报截止日期，jkjzrq 缴款截止日期）
     */
    public static Map<String, Map<String, Map<String, Object>>> queryTaxCalendarSbjzrqByDateAndTaxFields(List<Map<String, Object>> params,
                                                                                                       Date skssqq, Date skssqz) {
        Map<String, Map<String, Map<String, Object>>> resultMap = new HashMap<>(16);
        // Null or empty params return an empty map and skip the query.
        if (ObjectUtils.isEmpty(params)) {
            return resultMap;
        }
        Set<Object> taxationsysIds = new HashSet<>(16);
        Set<Object> taxcategoryIds = new HashSet<>(16);
        Set<Object> taxareagroupIds = new HashSet<>(16);
        // The three id sets are filtered separately, so the query can return combinations that no
        // param asked for. The final loop never picks those up.
        for (Map<String, Object> param : params) {
            taxationsysIds.add(param.get("taxationsys"));
            taxcategoryIds.add(param.get("taxcategory"));
            taxareagroupIds.add(param.get("taxareagroup"));
        }
        QFilter filter = new QFilter("taxationsys", "in", taxationsysIds)
                .and(new QFilter("taxcategory", "in", taxcategoryIds))
                .and(new QFilter("taxareagroup", "in", taxareagroupIds));
        // A null bound leaves that side open. A row is kept only when its whole period fits inside
        // the bounds that are given.
        if (skssqq != null) {
            filter.and(new QFilter("skssqq", ">=", skssqq));
        }
        if (skssqz != null) {
            filter.and(new QFilter("skssqz", "<=", skssqz));
        }

        // 税务日历按 税系id_税种id_地区组id 分组
        Map<String, Map<String, Map<String, Object>>> calendarMap = new HashMap<>(16);
        for (DynamicObject calendar : QueryServiceHelper.query("gtcp_taxcalendar", "taxationsys,taxcategory,taxareagroup,skssqq,skssqz,sbjzrq,jkjzrq",
                filter.toArray())) {
            // Each period gets its own map holding both deadlines, either of which may be null.
            Map<String, Object> dateMap = new HashMap<>(4);
            dateMap.put("sbjzrq", calendar.getDate("sbjzrq"));
            dateMap.put("jkjzrq", calendar.getDate("jkjzrq"));
            // If two rows have the same triple and period, the row read later overwrites the
            // earlier one.
            calendarMap.computeIfAbsent(calendar.getString("taxationsys") + "_" + calendar.getString("taxcategory") + "_" + calendar.getString("taxareagroup"),
                    k -> new HashMap<>(16)).put(DateUtils.format(calendar.getDate("skssqq")) + "_" + DateUtils.format(calendar.getDate("skssqz")), dateMap);
        }
        for (Map<String, Object> param : params) {
            // The param ids are turned into strings here, so they must give the same text as the
            // calendar's getString values. For example, Long 10 and String "10" both produce 10.
            Map<String, Map<String, Object>> periodMap = calendarMap.get(param.get("taxationsys") + "_" + param.get("taxcategory") + "_" + param.get("taxareagroup"));
            // Params with no calendar rows are left out, not mapped to an empty map. Orgs that
            // share a triple share the same period map instance, so changing it for one org
            // changes it for all of them.
            if (periodMap != null) {
                resultMap.put(param.get("key_orgId") + "_" + param.get("taxationsys") + "_" + param.get("taxcategory") + "_" + param.get("taxareagroup"), periodMap);
            }
        }
        return resultMap;
    }

    /**
     * 查询所属期的申报截止日期
     *
     * @return 申报截止日期，日历中没有时为 null
     */
    public static Date queryTaxCalendarSbjzrq(Long orgId, Long taxationsysId, Long taxcategoryId, Long taxareagroupId, Date skssqq, Date skssqz,
                                              Map<String, Map<String, Map<String, Object>>> taxcalendarMap) {
        // Reads only from the prebuilt map; no query runs here.
        return queryTaxCalendarDate("sbjzrq", orgId, taxationsysId, taxcategoryId, taxareagroupId, skssqq, skssqz, taxcalendarMap);
    }

    /**
     * 查询所属期的缴款截止日期
     *
     * @return 缴款截止日期，日历中没有时为 null
     */
    public static Date queryTaxCalendarJkjzrq(Long orgId, Long taxationsysId, Long taxcategoryId, Long taxareagroupId, Date skssqq, Date skssqz,
                                              Map<String, Map<String, Map<String, Object>>> taxcalendarMap) {
        // Same lookup as the filing deadline, reading the payment-deadline entry instead.
        return queryTaxCalendarDate("jkjzrq", orgId, taxationsysId, taxcategoryId, taxareagroupId, skssqq, skssqz, taxcalendarMap);
    }

    private static Date queryTaxCalendarDate(String dateField, Long orgId, Long taxationsysId, Long taxcategoryId, Long taxareagroupId, Date skssqq,
                                             Date skssqz, Map<String, Map<String, Map<String, Object>>> taxcalendarMap) {
        // orgId must be the same value that was given as key_orgId when the map was built, giving
        // keys such as 100_1_2_3.
        Map<String, Map<String, Object>> periodMap = taxcalendarMap.get(orgId + "_" + taxationsysId + "_" + taxcategoryId + "_" + taxareagroupId);
        // Missing data or an incomplete period returns null instead of throwing.
        if (periodMap == null || skssqq == null || skssqz == null) {
            return null;
        }
        // The period must match a calendar row's exact start and end as formatted by
        // DateUtils.format. A period that covers only part of a calendar period finds nothing.
        Map<String, Object> dateMap = periodMap.get(DateUtils.format(skssqq) + "_" + DateUtils.format(skssqz));
        return dateMap == null ? null : (Date) dateMap.get(dateField);
    }
}
