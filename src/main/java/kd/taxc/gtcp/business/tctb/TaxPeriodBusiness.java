/*
 * Finds the tax-year start dates of tax entities and computes the month, quarter or year period
 * that contains a given date. getOrgTaxPeriodStartDateMap loads the configured start dates in one
 * query. preTaxPeriod aligns periods to the month of such a start date, or to January when none is
 * given.
 */
package kd.taxc.gtcp.business.tctb;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * @ClassName TaxPeriodBusiness
 * @Description 税务年度与税期计算
 **/
public class TaxPeriodBusiness {

    /**
     * 申报期限对应的月数
     */
    private static final Map<String, Integer> DEADLINE_MONTHS = new HashMap<>(16);

    static {
        // Period lengths in months. Any other deadline code makes preTaxPeriod return null.
        DEADLINE_MONTHS.put("month", 1);
        DEADLINE_MONTHS.put("quarter", 3);
        DEADLINE_MONTHS.put("year", 12);
    }

    /**
     * 查询税务主体的税务年度开始日期
     *
     * @param params 每项含 key_orgId、key_taxationsysId、key_taxcategoryId
     * @return 组织id_税系id_税种id -> 税务年度开始日期
     */
    public static Map<String, Date> getOrgTaxPeriodStartDateMap(List<Map<String, Object>> params) {
        Map<String, Date> resultMap = new HashMap<>(16);
        // Null or empty params return an empty map without running a query.
        if (ObjectUtils.isEmpty(params)) {
            return resultMap;
        }
        Set<String> keys = new HashSet<>(16);
        List<Object> orgIds = new ArrayList<>(16);
        for (Map<String, Object> param : params) {
            keys.add(param.get("key_orgId") + "_" + param.get("key_taxationsysId") + "_" + param.get("key_taxcategoryId"));
            orgIds.add(param.get("key_orgId"));
        }
        for (DynamicObject taxPeriod : QueryServiceHelper.query("gtcp_taxperiod", "org,taxsystem,taxtype,startdate",
                new QFilter("org", "in", orgIds).toArray())) {
            String key = taxPeriod.getString("org") + "_" + taxPeriod.getString("taxsystem") + "_" + taxPeriod.getString("taxtype");
            // The query filters by org only, so rows for other tax systems or tax types of the
            // same org are dropped here. If several rows match one key, the last one read wins.
            if (keys.contains(key)) {
                resultMap.put(key, taxPeriod.getDate("startdate"));
            }
        }
        return resultMap;
    }

    /**
     * 计算日期所在的税期：从税务年度的第一个月起按月、季、年划分
     *
     * @param hwsdeadline 申报期限：month、quarter、year
     * @param taxYearStartDate 税务年度开始日期，为空时税务年度从一月开始
     * @param date 日期
     * @return 税期起止日期，其他申报期限为 null
     */
    public static ImmutablePair<Date, Date> preTaxPeriod(String hwsdeadline, Date taxYearStartDate, Date date) {
        Integer months = DEADLINE_MONTHS.get(hwsdeadline);
        if (months == null) {
            return null;
        }
        ZoneId zone = ZoneId.systemDefault();
        // Only the month of the tax-year start is used; its day and year are ignored.
        int firstMonth = taxYearStartDate == null ? 1 : taxYearStartDate.toInstant().atZone(zone).getMonthValue();
        // date must not be null, or toInstant throws.
        LocalDate day = date.toInstant().atZone(zone).toLocalDate();
        // floorMod keeps the offset between 0 and months-1, even when the date's month comes
        // before the first month. With firstMonth 4 and quarter: for 15 Feb, floorMod(2-4,3)=1, so
        // the start is 1 Jan; for 20 May, floorMod(1,3)=1, so the start is 1 Apr.
        LocalDate start = day.withDayOfMonth(1).minusMonths(Math.floorMod(day.getMonthValue() - firstMonth, months));
        // The end is the last day of the period, for example 1 Apr plus 3 months minus 1 day gives
        // 30 Jun.
        LocalDate end = start.plusMonths(months).minusDays(1);
        // Both bounds are midnight in the system default time zone.
        return new ImmutablePair<>(Date.from(start.atStartOfDay(zone).toInstant()), Date.from(end.atStartOfDay(zone).toInstant()));
    }
}
