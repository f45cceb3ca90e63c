/*
 * Turns the platform's declaration and accrual draft requests into one immutable value. Downstream
 * worksheet code can then read org, tax system, category, tax type, area group, period and
 * template without knowing which request type it came from. Each public constructor delegates to
 * the private one and fixes the purpose: nssb for a declaration request, sjjt for an accrual
 * request.
 */
package kd.taxc.gtcp.common.dto;

import java.util.Date;

import kd.taxc.bdtaxr.common.enums.DraftCateGory;
import kd.taxc.bdtaxr.common.vo.AccrualRequest;
import kd.taxc.bdtaxr.common.vo.DraftRequest;

/**
 * @ClassName DraftRequestVo
 * @Description 生成底稿的请求参数：申报草稿（nssb）与计提草稿（sjjt）统一为同一结构
 **/
public class DraftRequestVo {

    private final String orgId;

    private final Long taxationsys;

    private final String category;

    private final Long taxcatetory;

    private final Long taxareagroup;

    private final Date skssqq;

    private final Date skssqz;

    private final String templateType;

    private final String templateId;

    /**
     * 草稿用途：nssb 申报，sjjt 计提
     */
    private final String requestType;

    /**
     * 申报草稿请求
     * @param request 申报草稿请求参数
     */
    public DraftRequestVo(DraftRequest request) {
        // The declaration request's start and end dates become the period start and end.
        this(request.getOrgId(), request.getTaxationsys(), request.getCategory(), request.getTaxcatetory(), request.getTaxareagroup(),
                request.getStartDate(), request.getEndDate(), request.getTemplateType(), request.getTemplateId(), "nssb");
    }

    /**
     * 计提草稿请求
     * @param request 计提草稿请求参数
     */
    public DraftRequestVo(AccrualRequest request) {
        // The accrual request's getter names differ, but the values go into the same fields.
        this(request.getOrgId(), request.getTaxsystem(), request.getCategory(), request.getTaxcatetory(), request.getTaxareagroup(),
                request.getSkssqq(), request.getSkssqz(), request.getTemplateType(), request.getTemplateId(), "sjjt");
    }

    /**
     * All fields are final and set only here, so an instance never changes after construction.
     * Values are stored as given, nulls included.
     */
    private DraftRequestVo(String orgId, Long taxationsys, String category, Long taxcatetory, Long taxareagroup, Date skssqq,
                           Date skssqz, String templateType, String templateId, String requestType) {
        this.orgId = orgId;
        this.taxationsys = taxationsys;
        this.category = category;
        this.taxcatetory = taxcatetory;
        this.taxareagroup = taxareagroup;
        this.skssqq = skssqq;
        this.skssqz = skssqz;
        this.templateType = templateType;
        this.templateId = templateId;
        this.requestType = requestType;
    }

    /**
     * 是否为企业所得税
     * @return boolean
     */
    public boolean isSds() {
        // Any category other than overseas corporate income tax, such as VAT, gives false.
        return DraftCateGory.HW_QYSDS.getCategory().equals(category);
    }

    public String getOrgId() {
        return orgId;
    }

    public Long getTaxationsys() {
        return taxationsys;
    }

    public String getCategory() {
        return category;
    }

    public Long getTaxcatetory() {
        return taxcatetory;
    }

    public Long getTaxareagroup() {
        return taxareagroup;
    }

    public Date getSkssqq() {
        return skssqq;
    }

    public Date getSkssqz() {
        return skssqz;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getRequestType() {
        return requestType;
    }
}
