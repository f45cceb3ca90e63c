/*
 * Reads the registration rows of entity gtcp_taxmain for a set of organizations, optionally
 * narrowed to some tax systems. It folds them into a four-level map keyed by the string forms of
 * the organization, tax system, tax type and area group ids, and each leaf list collects the
 * hwsdeadline values.
 */
package kd.taxc.gtcp.business.taxorg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.lang3.ObjectUtils;

/**
 * @ClassName GtcpTaxOrgCommonBusiness
 * @Description 税务主体（税务登记）公共业务
 **/
public class GtcpTaxOrgCommonBusiness {

    /**
     * 查询组织的税务登记信息
     *
     * @param orgIds 组织id
     * @param taxsystemIds 税系id，为空时不限税系
     * @return 组织id -> 税系id -> 税种id -> 地区组id -> 申报期限列表
     */
    public static Map<String, Map<String, Map<String, Map<String, List<String>>>>> queryTaxcMainByOrgIds(List<Long> orgIds, List<Long> taxsystemIds) {
        Map<String, Map<String, Map<String, Map<String, List<String>>>>> resultMap = new HashMap<>(16);
        // A null or empty org list returns an empty map without running a query.
        if (ObjectUtils.isEmpty(orgIds)) {
            return resultMap;
        }
        QFilter filter = new QFilter("org", "in", orgIds);
        // Null or empty taxsystemIds leave only the org filter, so rows of every tax system are
        // read.
        if (ObjectUtils.isNotEmpty(taxsystemIds)) {
            filter.and(new QFilter("taxsystem", "in", taxsystemIds));
        }
        for (DynamicObject taxMain : QueryServiceHelper.query("gtcp_taxmain", "org,taxsystem,taxtype,taxareagroup,hwsdeadline", filter.toArray())) {
            // Rows that share a key path are not merged. Each one appends its value, so two rows
            // for org 100, system 1, type 12 and group 21 give a two-element list.
            resultMap.computeIfAbsent(taxMain.getString("org"), k -> new HashMap<>(16))
                    .computeIfAbsent(taxMain.getString("taxsystem"), k -> new HashMap<>(16))
                    .computeIfAbsent(taxMain.getString("taxtype"), k -> new HashMap<>(16))
                    .computeIfAbsent(taxMain.getString("taxareagroup"), k -> new ArrayList<>(4))
                    .add(taxMain.getString("hwsdeadline"));
        }
        return resultMap;
    }
}
