/*
 * Reads provision plans and derives accrual periods. querySharePlanByOrgIds groups plans that have
 * the same tax system, tax type, area group, period and cycle, so all orgs sharing one plan
 * definition end up under one string key. provisionPeriod delegates to the tax-period calculator
 * with a tax year starting in January.
 */
package kd.taxc.gtcp.business.provision;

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
import kd.taxc.gtcp.business.tctb.TaxPeriodBusiness;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * @ClassName GtcpProvisionPlanBusiness
 * @Description 计提方案业务
 **/
public class GtcpProvisionPlanBusiness {

    /**
     * 查询组织共享的计提方案
     *
     * @param orgIds 组织id
     * @return 税系_税种_地区组_所属期起_所属期止（未结束为 null）_计提周期 -> 共享该方案的组织id
     */
    public static Map<String, Set<Long>> querySharePlanByOrgIds(List<Long> orgIds) {
        Map<String, Set<Long>> resultMap = new HashMap<>(16);
        // Null or empty input returns an empty map without running a query.
        if (ObjectUtils.isEmpty(orgIds)) {
            return resultMap;
        }
        for (DynamicObject plan : QueryServiceHelper.query("gtcp_provision_plan", "org,taxsystem,taxtype,taxareagroup,skssqq,skssqz,cycle",
                new QFilter("org", "in", orgIds).toArray())) {
            Date skssqz = plan.getDate("skssqz");
            // An open-ended plan puts the literal text null in the key, for example
            // 1_2_3_<start>_null_month.
            String key = plan.getString("taxsystem") + "_" + plan.getString("taxtype") + "_" + plan.getString("taxareagroup") + "_"
                    + DateUtils.format(plan.getDate("skssqq")) + "_" + (skssqz == null ? "null" : DateUtils.format(skssqz)) + "_" + plan.getString("cycle");
            // Orgs are collected in a set, so duplicate rows for one org count only once.
            resultMap.computeIfAbsent(key, k -> new HashSet<>(16)).add(plan.getLong("org"));
        }
        return resultMap;
    }

    /**
     * 计算日期所在的计提期间，按自然年划分
     *
     * @param date 日期
     * @param cycle 计提周期：month、quarter、year
     * @return 计提期间起止日期，其他周期为 null
     */
    public static ImmutablePair<Date, Date> provisionPeriod(Date date, String cycle) {
        // A null tax-year start aligns periods to January. For example, 15 May with quarter gives
        // 1 Apr–30 Jun; an unknown cycle returns null.
        return TaxPeriodBusiness.preTaxPeriod(cycle, null, date);
    }
}
