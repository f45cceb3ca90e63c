// 基础税务模块 bdtaxr 计提草稿生成请求 AccrualRequest 的替代（replacement）：由请求 JSON 读入。
package kd.taxc.bdtaxr.common.vo;

import java.util.Date;

public class AccrualRequest {

    private String orgId;

    private Long taxsystem;

    private String category;

    private Long taxcatetory;

    private Long taxareagroup;

    private Date skssqq;

    private Date skssqz;

    private String templateType;

    private String templateId;

    public String getOrgId() {
        return orgId;
    }

    public Long getTaxsystem() {
        return taxsystem;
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
}
