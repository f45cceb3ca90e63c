/*
 * Copies each tax declaration draft's bill number into the refund bills that point to that draft.
 * doUpgrade reads the draft ids and bill numbers with one query and writes them back with one
 * batch update, and beforeExecuteSqlWithResult turns the message it returns into the upgrade
 * result.
 */
package kd.taxc.gtcp.mservice.upgrade;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

import org.apache.commons.lang3.ObjectUtils;

public class TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl implements IUpgradeService {

    private static final Log logger = LogFactory.getLog(TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl.class);
    UpgradeResult result = new UpgradeResult();
    boolean success = true;

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        String msg = doUpgrade();
        // Success is judged from the message text: doUpgrade returns a message containing
        // "success" when it completes, and an error message after any Throwable.
        if (msg.contains("success"))
            result.setSuccess(success);
        else
            result.setSuccess(false);
        result.setLog(msg);
        return result;
    }

    public String doUpgrade() {
        List<Object[]> params = new ArrayList<>(64);
        // Only drafts that a refund bill references through a non-zero fdraftid are read.
        String selectSql = "select fid,fbillno from t_tpo_declare_main_tsd where fid in (select fdraftid from t_gtcp_taxpay_refund_bill where fdraftid != 0);";
        String updateSql = "update t_gtcp_taxpay_refund_bill set fdraftnumber = ? where fdraftid = ?";
        try {
            logger.info("升级税金缴退单 开始执行");
            long startTime = System.currentTimeMillis();
            Map<Long, String> draftMap = new HashMap<>();
            // The handler fills draftMap directly and returns null. The map is keyed by fid, so a
            // draft linked from several refund bills gets one update row that sets all of them.
            DB.query(DBRoute.of("taxc"), selectSql, new ResultSetHandler<Map<String, Object>>() {
                @Override
                public Map<String, Object> handle(ResultSet resultSet) throws Exception {
                    while (resultSet.next()) {
                        Long id = resultSet.getLong("fid");
                        String billno = resultSet.getString("fbillno");
                        if (ObjectUtils.isNotEmpty(id)) {
                            draftMap.put(id, billno);
                        }

                    }
                    return null;
                }
            });

            if (ObjectUtils.isNotEmpty(draftMap)) {
                for (Map.Entry<Long, String> entry : draftMap.entrySet()) {
                    params.add(new Object[]{entry.getValue(), entry.getKey()});
                }
                DB.executeBatch(DBRoute.of("taxc"), updateSql, params);
            }

            logger.info("升级税金缴退单 总体耗时：" + (System.currentTimeMillis() - startTime));
        } catch (Throwable t) {
            logger.info("升级税金缴退单 异常报错"+t.getMessage());
            return "TaxGtcpDeclareDraftUpgradeServiceImpl update error" + t.getMessage();
        }

        // The count is the number of distinct drafts sent to the batch, not the number of refund
        // bill rows changed.
        return String.format("GtcpDeclareData success update：%s", params.size());
    }

}
