/*
 * Checks the range that TaxPeriodBusiness.preTaxPeriod gives for a deadline kind, an optional
 * tax-year start and a date. Each expected range is the month, quarter or year that contains the
 * date, counted from the tax year's first month.
 */
package kd.taxc.gtcp.business.tctb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import kd.taxc.bdtaxr.common.util.date.DateUtils;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.junit.Test;

public class TaxPeriodBusinessTest {

    /**
     * Renders the pair as start..end, or null when no period comes back. A null tax-year start is
     * passed on as null.
     */
    private static String period(String deadline, String taxYearStart, String date) {
        ImmutablePair<Date, Date> period = TaxPeriodBusiness.preTaxPeriod(deadline,
                taxYearStart == null ? null : DateUtils.stringToDate2(taxYearStart), DateUtils.stringToDate2(date));
        return period == null ? null : DateUtils.format(period.left) + ".." + DateUtils.format(period.right);
    }

    @Test
    public void periodIsCountedFromTheFirstMonthOfTheTaxYear() {
        assertEquals("2026-02-01..2026-02-28", period("month", "2026-04-01", "2026-02-14"));
        assertEquals("2026-10-01..2026-12-31", period("quarter", "2026-04-01", "2026-11-20"));
        // Counting from February, the quarters run Feb–Apr, May–Jul, Aug–Oct and Nov–Jan, so a
        // January date falls in the quarter that began the previous November.
        assertEquals("2025-11-01..2026-01-31", period("quarter", "2025-02-01", "2026-01-15"));
        assertEquals("2025-04-01..2026-03-31", period("year", "2025-04-01", "2026-03-31"));
        // With no tax-year start, the calendar year is expected.
        assertEquals("2026-01-01..2026-12-31", period("year", null, "2026-11-20"));
        // A deadline kind that is not recognised is expected to give null.
        assertNull(period("week", null, "2026-11-20"));
    }

}
