/*
 * Exercises the taxable-list query services against example-data.sql, with a fresh database for
 * each test. declareList asks the draft list for organizations 100 and 200, with both categories
 * and a November reference day. It sorts the rows and flattens each one into a single line, so an
 * assertion compares whole rows at once. Drafts and pay-refund entries are inserted straight into
 * the tables to show how saved data changes the listed draft number and states.
 */
package kd.taxc.gtcp.mservice.draft.detaillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.taxc.bdtaxr.common.taxdeclare.taxrange.TaxableListQueryService;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.gtcp.TestDb;
import kd.taxc.gtcp.servicehelper.ServiceFactory;

import org.junit.Before;
import org.junit.Test;

public class TaxableListQueryTest {

    /**
     * Every expected period in these tests contains this day.
     */
    private static final Date NOV_20 = DateUtils.stringToDate2("2026-11-20");

    private static final List<String> CATEGORIES = Arrays.asList("hw_qysds", "hw_zzs");

    @Before
    public void setUp() {
        TestDb.use("example-data.sql");
    }

    private static List<String> declareList() {
        TaxableListQueryService service = (TaxableListQueryService) ServiceFactory.getService("TaxableListQueryService");
        // Sorting on org plus taxcatetory fixes the order whatever the service returns. The key is
        // a string, so ids compare as text.
        return service.queryDraftTaxableList(Arrays.asList(100L, 200L), CATEGORIES, NOV_20).stream()
                .sorted(Comparator.comparing(row -> row.get("org") + "_" + row.get("taxcatetory")))
                .map(row -> row.get("org") + " " + format(row, "skssqq") + ".." + format(row, "skssqz") + " " + row.get("templatetype") + " "
                        + row.get("taxareagroup") + " " + format(row, "deadline") + " " + row.get("draftNo") + " " + row.get("draftstatus")
                        + " " + row.get("declarestatus") + " " + row.get("paystatus"))
                .collect(Collectors.toList());
    }

    private static String format(Map<String, Object> row, String field) {
        // A missing date shows as null, as the deadline of the CIT rows does.
        return row.get(field) == null ? null : DateUtils.format((Date) row.get(field));
    }

    private static void draft(long id, String billno, long org, long taxsystem, long taxtype, long taxareagroup, String skssqq, String skssqz,
                              String templatetype, String purpose) {
        // Values follow the column order of t_tpo_declare_main_tsd. The last one is fixed at 'A',
        // which the list then shows as draftstatus.
        TestDb.execute("insert into t_tpo_declare_main_tsd values (?,?,?,?,?,?,?,?,?,?,'A')", id, billno, org, taxsystem, taxtype, taxareagroup,
                skssqq, skssqz, templatetype, purpose);
    }

    @Test
    public void declareListHasEachRegisteredPeriodWithTemplateAndDeadline() {
        // With no saved drafts, each row shows a null draft number and wbz, editing and unpaid.
        // The USA CIT row carries the national area group id, and the VAT row alone has a
        // deadline.
        assertEquals(Arrays.asList(
                "100 2026-10-01..2026-12-31 Overseas_CIT 21 null null wbz editing unpaid",
                "100 2026-11-01..2026-11-30 Overseas_VAT 21 2026-12-15 null wbz editing unpaid",
                "200 2026-01-01..2026-12-31 USA_CIT 1616686278185582592 null null wbz editing unpaid"), declareList());
        TaxableListQueryService service = (TaxableListQueryService) ServiceFactory.getService("TaxableListQueryService");
        // An empty category list is expected to give no rows, not rows of every category.
        assertTrue(service.queryDraftTaxableList(Arrays.asList(100L, 200L), Collections.emptyList(), NOV_20).isEmpty());
        // 美国CIT同时登记了国家总体地区组：不再补一条默认地区组
        TestDb.execute("insert into t_gtcp_taxmain values (5, 200, 1616686278185582600, 1616686278185582601, 1616686278185582592, 'year')");
        assertEquals(3, declareList().size());
    }

    @Test
    public void savedDraftsShowTheirNumberAndStates() {
        // Drafts 1 to 3 match the three listed periods with purpose nssb. Draft 4 uses purpose
        // sjjt and must not take the place of VAT-2 in the list.
        draft(1, "CIT-1", 100, 1, 11, 21, "2026-10-01", "2026-12-31", "Overseas_CIT", "nssb");
        draft(2, "VAT-2", 100, 1, 12, 21, "2026-11-01", "2026-11-30", "Overseas_VAT", "nssb");
        draft(3, "USA-3", 200, 1616686278185582600L, 1616686278185582601L, 1616686278185582592L, "2026-01-01", "2026-12-31", "USA_CIT", "nssb");
        draft(4, "VAT-4", 100, 1, 12, 21, "2026-11-01", "2026-11-30", "Overseas_VAT", "sjjt");
        // The entries link by fid to drafts 1 to 3, and their statuses replace the defaults: paid
        // shows as paid, unpayrefund as unpaid and nopayrefund as nopay.
        TestDb.execute("insert into t_gtcp_declare_payrefund (fentryid, fid, fseq, fdeclarestatus, fpayrefundstatus) values "
                + "(11, 1, 1, 'declared', 'paid'), (12, 2, 1, 'editing', 'unpayrefund'), (13, 3, 1, 'editing', 'nopayrefund')");
        assertEquals(Arrays.asList(
                "100 2026-10-01..2026-12-31 Overseas_CIT 21 null CIT-1 A declared paid",
                "100 2026-11-01..2026-11-30 Overseas_VAT 21 2026-12-15 VAT-2 A editing unpaid",
                "200 2026-01-01..2026-12-31 USA_CIT 1616686278185582592 null USA-3 A editing nopay"), declareList());
    }

    @Test
    public void accrualListFollowsTheProvisionPlan() {
        // The accrual list is reached through the same interface under its own key.
        TaxableListQueryService service = (TaxableListQueryService) ServiceFactory.getService("AccrualListQueryService");
        // An sjjt draft for the November CIT period is what the accrual list should show.
        draft(1, "JT-1", 100, 1, 11, 21, "2026-11-01", "2026-11-30", "Overseas_CIT", "sjjt");
        List<Map<String, Object>> rows = service.queryAccrualList(Collections.singletonList(100L), CATEGORIES, NOV_20);
        assertEquals(1, rows.size());
        assertEquals("2026-11-01..2026-11-30 Overseas_CIT JT-1 A", format(rows.get(0), "skssqq") + ".." + format(rows.get(0), "skssqz") + " "
                + rows.get(0).get("templatetype") + " " + rows.get(0).get("billno") + " " + rows.get(0).get("billstatus"));

        // Moving the end of every provision plan back to June puts November outside the plan, so
        // an empty list is expected.
        TestDb.execute("update t_gtcp_provision_plan set fskssqz = '2026-06-30'");
        assertTrue(service.queryAccrualList(Collections.singletonList(100L), CATEGORIES, NOV_20).isEmpty());
    }
}
