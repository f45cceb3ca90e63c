// 基础税务模块 bdtaxr 申报草稿生成请求 DraftRequest 的替代（replacement）：由请求 JSON 读入。
package kd.taxc.bdtaxr.common.vo;

import java.util.Date;

public class DraftRequest {

    private String orgId;

    private Long taxationsys;

    private String category;

    private Long taxcatetory;

    private Long taxareagroup;

    private Date startDate;

    private Date endDate;

    private String templateType;

    private String templateId;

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

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTemplateId() {
        return templateId;
    }
}
