/*
 * Runs each upgrade service, looked up by its key, against example-data.sql plus upgrade-data.sql
 * and checks the rows it writes. Every test passes the same version, route and script arguments to
 * beforeExecuteSqlWithResult and expects a successful result.
 */
package kd.taxc.gtcp.mservice.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.gtcp.TestDb;
import kd.taxc.gtcp.servicehelper.ServiceFactory;

import org.junit.Before;
import org.junit.Test;

public class UpgradeServicesTest {

    @Before
    public void setUp() {
        TestDb.use("example-data.sql", "upgrade-data.sql");
    }

    private static UpgradeResult upgrade(String key) {
        return ((IUpgradeService) ServiceFactory.getService(key)).beforeExecuteSqlWithResult("1.0", "1", "taxc", "upgrade.sql");
    }

    @Test
    public void declareDraftsGetTheirPayRefundEntry() {
        UpgradeResult result = upgrade("TaxGtcpDeclareDraftUpgradeServiceImpl");
        assertTrue(result.isSuccess());
        // The log reports three updates while four entries are expected. In the expected rows,
        // editing entries with a non-zero amount carry unpayrefund and the zero amount carries
        // nopayrefund.
        assertEquals("GtcpDeclareData success update：3", result.getLog());
        assertEquals(Arrays.asList("9001|1|editing|unpayrefund|1200.50", "9002|1|editing|unpayrefund|100.00", "9003|1|editing|nopayrefund|0.00",
                "9004|1|declared|paid|7.00"), TestDb.rows("select fid, fseq, fdeclarestatus, fpayrefundstatus, fbqybtse from t_gtcp_declare_payrefund order by fid"));
    }

    @Test
    public void refundBillsGetTheirDraftNumber() {
        assertTrue(upgrade("TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl").isSuccess());
        // Each refund bill is expected to carry the bill number of its draft.
        assertEquals(Arrays.asList("8001|VAT-9003", "8002|CIT-9001"), TestDb.rows("select fid, fdraftnumber from t_gtcp_taxpay_refund_bill order by fid"));
    }

    @Test
    public void refundBillsGetThePaymentDeadlineOfTheirCalendar() {
        assertTrue(upgrade("TaxGtcpTaxPayRefundUpgradeServiceImpl").isSuccess());
        // Bill 8002 is expected to keep a null payment deadline, which TestDb.rows returns as the
        // text null.
        assertEquals(Arrays.asList("8001|2026-12-20", "8002|null"), TestDb.rows("select fid, fpaymentenddate from t_gtcp_taxpay_refund_bill order by fid"));
    }
}
