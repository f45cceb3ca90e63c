/*
 * Drives the draft services end to end through ServiceFactory with JSON requests. It checks both
 * the JSON reply and the rows written to the in-memory database. DraftService and AccrualService
 * take the same request shape under different field names, and each saved draft is read back
 * through the matching list service. The last test builds a batch service by hand to show that
 * checkers run in the order they were added and stop at the first failure.
 */
package kd.taxc.gtcp.mservice.draft.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.bdtaxr.common.taxdeclare.taxrange.TaxableListQueryService;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.vo.DraftRequest;
import kd.taxc.gtcp.TestDb;
import kd.taxc.gtcp.common.dto.DataResultVo;
import kd.taxc.gtcp.common.dto.DraftRequestVo;
import kd.taxc.gtcp.mservice.api.GtcpDeclareReportService;
import kd.taxc.gtcp.mservice.draft.generate.strategy.GtcpUsaCitBatchServiceImpl;
import kd.taxc.gtcp.mservice.filter.GtcpDataCheckerService;
import kd.taxc.gtcp.mservice.filter.GtcpDataCheckerServiceFactory;
import kd.taxc.gtcp.servicehelper.ServiceFactory;

import org.junit.Before;
import org.junit.Test;

public class DraftGenerateTest {

    /**
     * A November VAT request for organization 100. Other tests reuse it and replace single fields.
     */
    private static final String VAT_NOVEMBER = "{\"orgId\":\"100\",\"taxationsys\":1,\"category\":\"hw_zzs\",\"taxcatetory\":12,\"taxareagroup\":21,"
            + "\"startDate\":\"2026-11-01\",\"endDate\":\"2026-11-30\",\"templateType\":\"Overseas_VAT\"}";

    @Before
    public void setUp() {
        TestDb.use("example-data.sql");
    }

    private static Map<?, ?> generate(String key, String request) {
        // The reply is JSON text, parsed into a map so that success and message can be read.
        return SerializationUtils.fromJsonString(((GtcpDeclareReportService) ServiceFactory.getService(key)).generate(request), Map.class);
    }

    @Test
    public void declareDraftIsSavedAndListed() {
        Map<?, ?> response = generate("DraftService", VAT_NOVEMBER);
        // The bill number is expected as template-org-start-end with compact dates, and the
        // success message embeds it.
        assertEquals(response.toString(), "底稿Overseas_VAT-100-20261101-20261130生成成功。", response.get("message"));
        // The declaration draft keeps the request's ids and is saved with purpose nssb and status
        // A.
        assertEquals(Collections.singletonList("Overseas_VAT-100-20261101-20261130|100|2026-11-01|2026-11-30|1|12|21|Overseas_VAT|nssb|A"),
                TestDb.rows("select fbillno, forg, fskssqq, fskssqz, ftaxsystem, ftaxtype, ftaxareagroup, ftemplatetype, fdraftpurpose, fbillstatus"
                        + " from t_tpo_declare_main_tsd"));
        TaxableListQueryService list = (TaxableListQueryService) ServiceFactory.getService("TaxableListQueryService");
        List<Map<String, Object>> rows = list.queryDraftTaxableList(Collections.singletonList(100L), Collections.singletonList("hw_zzs"),
                DateUtils.stringToDate2("2026-11-20"));
        // The list service is expected to show the new bill number as draftNo on the first row.
        assertEquals("Overseas_VAT-100-20261101-20261130", rows.get(0).get("draftNo"));
    }

    @Test
    public void usaCitDraftGetsATabForEachRegisteredState() {
        // The USA tax system, CIT tax type and national area group ids together are the
        // combination that UsaCitBussiness.checkIsUsaSds accepts.
        Map<?, ?> response = generate("DraftService", "{\"orgId\":\"200\",\"taxationsys\":1616686278185582600,\"category\":\"hw_qysds\","
                + "\"taxcatetory\":1616686278185582601,\"taxareagroup\":1616686278185582592,\"startDate\":\"2026-01-01\",\"endDate\":\"2026-12-31\","
                + "\"templateType\":\"USA_CIT\"}");
        assertEquals(response.toString(), true, response.get("success"));
        // One tab per registered state plus an overview tab is expected, sorted by name. The
        // subquery needs exactly one saved draft row.
        assertEquals(Arrays.asList("California", "State income tax overview", "Texas (FT)"),
                TestDb.rows("select ftab from t_gtcp_draft_tab where fdraftid = (select fid from t_tpo_declare_main_tsd) order by ftab"));
    }

    @Test
    public void accrualDraftIsSavedAndListed() {
        // Accrual requests name the period skssqq and skssqz and the system taxsystem, in place of
        // startDate, endDate and taxationsys.
        Map<?, ?> response = generate("AccrualService", "{\"orgId\":\"100\",\"taxsystem\":1,\"category\":\"hw_qysds\",\"taxcatetory\":11,"
                + "\"taxareagroup\":21,\"skssqq\":\"2026-11-01\",\"skssqz\":\"2026-11-30\",\"templateType\":\"Overseas_CIT\"}");
        assertEquals(response.toString(), true, response.get("success"));
        // The accrual draft is saved with purpose sjjt, the purpose the accrual list reads.
        assertEquals(Collections.singletonList("sjjt"), TestDb.rows("select fdraftpurpose from t_tpo_declare_main_tsd"));
        TaxableListQueryService list = (TaxableListQueryService) ServiceFactory.getService("AccrualListQueryService");
        List<Map<String, Object>> rows = list.queryAccrualList(Collections.singletonList(100L), Collections.singletonList("hw_qysds"),
                DateUtils.stringToDate2("2026-11-20"));
        assertEquals("Overseas_CIT-100-20261101-20261130", rows.get(0).get("billno"));
    }

    @Test
    public void emptyFieldFailsBeforeAnythingIsSaved() {
        // A blank orgId must fail validation before anything is inserted.
        Map<?, ?> response = generate("DraftService", VAT_NOVEMBER.replace("\"orgId\":\"100\"", "\"orgId\":\"\""));
        assertEquals(false, response.get("success"));
        assertEquals("请求参数不能为空。", response.get("message"));
        // count(*) comes back through TestDb.rows as the text 0.
        assertEquals(Collections.singletonList("0"), TestDb.rows("select count(*) from t_tpo_declare_main_tsd"));
    }

    @Test
    public void failingCheckerStopsTheChainAndItsMessageComesBack() {
        // An array, so that the anonymous checker can record that it ran.
        boolean[] secondRan = {false};
        GtcpUsaCitBatchServiceImpl batchService = new GtcpUsaCitBatchServiceImpl();
        // The first checker always fails, with a message built from the request's org id.
        batchService.addCheckerService(new GtcpDataCheckerService() {
            @Override
            public DataResultVo doCheckData(DataResultVo resultVo, DraftRequestVo requestVo) {
                return DataResultVo.fail("org " + requestVo.getOrgId() + " is closed");
            }
        });
        batchService.addCheckerService(new GtcpDataCheckerService() {
            @Override
            public DataResultVo doCheckData(DataResultVo resultVo, DraftRequestVo requestVo) {
                secondRan[0] = true;
                return DataResultVo.success("200");
            }
        });
        DataResultVo result = batchService.checkRequestParam(new DraftRequestVo(SerializationUtils.<DraftRequest>fromJsonString(VAT_NOVEMBER, DraftRequest.class)));
        assertFalse(result.getSuccess());
        assertEquals("org 100 is closed", result.getMessage());
        // The second checker must not run once the first has failed.
        assertFalse(secondRan[0]);
        // The factory is expected to give null in this test setup.
        assertNull(GtcpDataCheckerServiceFactory.createDataCheckFilter());
    }
}
