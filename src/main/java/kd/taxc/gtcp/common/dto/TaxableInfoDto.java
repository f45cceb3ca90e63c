/*
 * Mutable holder for one tax entity's obligation under a tax system, tax type and area group: its
 * filing deadlines, its tax-year start and its computed periods. There is no validation or
 * copying, so lists passed in are stored and returned as the same references.
 */
package kd.taxc.gtcp.common.dto;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * @ClassName TaxableInfoDto
 * @Description 税务主体在税系、税种、地区组下的涉税事项信息
 **/
public class TaxableInfoDto {

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 税系id
     */
    private Long taxSystem;

    /**
     * 税种id
     */
    private Long taxType;

    /**
     * 地区组id
     */
    private Long taxareagroup;

    /**
     * 申报期限：month、quarter、year
     */
    private List<String> hwsdeadlineList;

    /**
     * 税务年度开始日期
     */
    private Date taxcYearFistDate;

    /**
     * 期间列表（起始日期，截止日期）
     */
    private List<ImmutablePair<Date, Date>> periodList;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getTaxSystem() {
        return taxSystem;
    }

    public void setTaxSystem(Long taxSystem) {
        this.taxSystem = taxSystem;
    }

    public Long getTaxType() {
        return taxType;
    }

    public void setTaxType(Long taxType) {
        this.taxType = taxType;
    }

    public Long getTaxareagroup() {
        return taxareagroup;
    }

    public void setTaxareagroup(Long taxareagroup) {
        this.taxareagroup = taxareagroup;
    }

    /**
     * These codes match the ones TaxPeriodBusiness.preTaxPeriod accepts; any other code makes it
     * return null.
     */
    public List<String> getHwsdeadlineList() {
        return hwsdeadlineList;
    }

    public void setHwsdeadlineList(List<String> hwsdeadlineList) {
        this.hwsdeadlineList = hwsdeadlineList;
    }

    /**
     * When this date is passed to preTaxPeriod as the tax-year start, only its month affects the
     * periods.
     */
    public Date getTaxcYearFistDate() {
        return taxcYearFistDate;
    }

    public void setTaxcYearFistDate(Date taxcYearFistDate) {
        this.taxcYearFistDate = taxcYearFistDate;
    }

    /**
     * Each pair holds a start and then an end date, the shape preTaxPeriod returns. The list is
     * null until set.
     */
    public List<ImmutablePair<Date, Date>> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<ImmutablePair<Date, Date>> periodList) {
        this.periodList = periodList;
    }
}
