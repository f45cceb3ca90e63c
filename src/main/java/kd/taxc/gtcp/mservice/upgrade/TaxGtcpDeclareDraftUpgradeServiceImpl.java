package kd.taxc.gtcp.mservice.upgrade;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.enums.GtcpDeclarePayRefundEnum;
import kd.taxc.bdtaxr.common.util.db.DBUtils;
import kd.taxc.bdtaxr.common.util.string.StringUtil;

import org.apache.commons.lang3.ObjectUtils;

public class TaxGtcpDeclareDraftUpgradeServiceImpl implements IUpgradeService {

    private static final Log logger = LogFactory.getLog(TaxGtcpDeclareDraftUpgradeServiceImpl.class);
    UpgradeResult result = new UpgradeResult();
    boolean success = true;

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        // Success is read from the returned text. The success message contains "success"; the
        // error message starts differently.
        String msg = doUpgrade();
        if (msg.contains("success"))
            result.setSuccess(success);
        else
            result.setSuccess(false);
        result.setLog(msg);
        return result;
    }

    public String doUpgrade() {
        List<Object[]> params = new ArrayList<>(64);
        Set<String> cellSet = new HashSet<>();
        Map<Long, List<BigDecimal>> map = new HashMap<>();
        // The cell numbers of every enum row, quoted and de-duplicated, become the SQL IN list.
        Arrays.stream(GtcpDeclarePayRefundEnum.values()).forEach(row -> row.getRowColumn().stream().forEach(cell -> cellSet.add("'" + cell + "'")));
        // Drafts that already have a row in t_gtcp_declare_payrefund are excluded, so a rerun
        // inserts only for drafts not yet converted.
        String selectSql = " select a.fid,a.ftemplatetype,a.ftaxsystem,a.ftaxtype,b.fcellnumber,b.fvalue from  t_tpo_declare_main_tsd a join t_tpo_declare_detail_tsd b on a.fid =b.fentryid  where a.ftemplatetype in ('Overseas_CIT','Overseas_VAT','USA_CIT') and fdraftpurpose = 'nssb' and a.fid not in (select fid from t_gtcp_declare_payrefund)  and b.fcellnumber  in (" + StringUtil.join(cellSet, ",") + ")";
        String insertSql = " insert into t_gtcp_declare_payrefund (fentryid, fid, fseq, fdeclarestatus, fdeclaredate, fpayrefundstatus," +
                "fpayrefunddate, fbqybtse) VALUES(?,?,?,?,?,?,?,?) ";
        try {
            logger.info("升级税金缴退单 开始执行");
            long startTime = System.currentTimeMillis();
            DB.query(DBRoute.of("taxc"), selectSql, new ResultSetHandler<Map<String, Object>>() {
                @Override
                public Map<String, Object> handle(ResultSet resultSet) throws Exception {
                    while (resultSet.next()) {
                        Long id = resultSet.getLong("fid");
                        String templatetype = resultSet.getString("ftemplatetype");
                        String taxsystem = resultSet.getString("ftaxsystem");
                        String taxtype = resultSet.getString("ftaxtype");
                        String cellnumber = resultSet.getString("fcellnumber");
                        String value = resultSet.getString("fvalue");
                        GtcpDeclarePayRefundEnum declarePayRefundEnum =
                                GtcpDeclarePayRefundEnum.getGtcpDeclarePayEnumByMultiCondition(templatetype, taxsystem, taxtype);
                        // The IN list spans all enum rows. Here a cell is kept only if it belongs
                        // to the enum row matched by this draft's template type, tax system and
                        // tax type. Drafts with no matching row get nothing.
                        if (null != declarePayRefundEnum && declarePayRefundEnum.getRowColumn().contains(cellnumber)) {
                            if (map.containsKey(id)) {
                                // An empty value counts as zero; non-numeric text makes new
                                // BigDecimal throw.
                                map.get(id).add(StringUtil.isNotEmpty(value) ? new BigDecimal(value) : BigDecimal.ZERO);
                            } else {
                                List<BigDecimal> list = new ArrayList<>();
                                list.add(StringUtil.isNotEmpty(value) ? new BigDecimal(value) : BigDecimal.ZERO);
                                map.put(id, list);
                            }
                        }

                    }
                    return null;
                }
            });

            if (ObjectUtils.isNotEmpty(map)) {
                for (Map.Entry<Long, List<BigDecimal>> entry : map.entrySet()) {
                    // Sums the non-zero amounts and flags whether any existed. For example, [0,
                    // 12.50, -2.50] gives 10.00 and unpayrefund; [0, 0] gives 0 and nopayrefund;
                    // [5, -5] gives 0 but is still unpayrefund.
                    BigDecimal lastBigDecimal = BigDecimal.ZERO;
                    boolean isAllZero = true;
                    for (BigDecimal amount : entry.getValue()) {
                        if(BigDecimal.ZERO.compareTo(amount) != 0){
                            lastBigDecimal = lastBigDecimal.add(amount);
                            isAllZero = false;
                        }
                    }
                    // One row per draft: a new id, the draft id as fid, sequence 1, status
                    // editing, and empty dates.
                    params.add(new Object[]{DBUtils.getLongId("gtcp_declare_payrefund"), entry.getKey(), 1, "editing", null, isAllZero ? "nopayrefund" : "unpayrefund", null,lastBigDecimal});
                }
                DB.executeBatch(DBRoute.of("taxc"), insertSql, params);
            }

            logger.info("升级税金缴退单 总体耗时：" + (System.currentTimeMillis() - startTime));
        } catch (Throwable t) {
            logger.info("升级税金缴退单 异常报错"+t.getMessage());
            return "TaxGtcpDeclareDraftUpgradeServiceImpl update error" + t.getMessage();
        }

        return String.format("GtcpDeclareData success update：%s", params.size());
    }

}
