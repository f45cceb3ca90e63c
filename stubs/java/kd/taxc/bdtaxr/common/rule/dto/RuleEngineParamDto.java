// 基础税务模块 bdtaxr 规则引擎取数参数 RuleEngineParamDto 的替代（replacement）：生成底稿时的取数条件。
package kd.taxc.bdtaxr.common.rule.dto;

public class RuleEngineParamDto {

    private Long orgId;

    private String skssqq;

    private String skssqz;

    private Long taxsystem;

    private Long taxtype;

    private Long taxareagroup;

    private String draftpurpose;

    private String category;

    private String bizType;

    private String usaCitOrgIncludeUsaFt;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getSkssqq() {
        return skssqq;
    }

    public void setSkssqq(String skssqq) {
        this.skssqq = skssqq;
    }

    public String getSkssqz() {
        return skssqz;
    }

    public void setSkssqz(String skssqz) {
        this.skssqz = skssqz;
    }

    public Long getTaxsystem() {
        return taxsystem;
    }

    public void setTaxsystem(Long taxsystem) {
        this.taxsystem = taxsystem;
    }

    public Long getTaxtype() {
        return taxtype;
    }

    public void setTaxtype(Long taxtype) {
        this.taxtype = taxtype;
    }

    public Long getTaxareagroup() {
        return taxareagroup;
    }

    public void setTaxareagroup(Long taxareagroup) {
        this.taxareagroup = taxareagroup;
    }

    public String getDraftpurpose() {
        return draftpurpose;
    }

    public void setDraftpurpose(String draftpurpose) {
        this.draftpurpose = draftpurpose;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getUsaCitOrgIncludeUsaFt() {
        return usaCitOrgIncludeUsaFt;
    }

    public void setUsaCitOrgIncludeUsaFt(String usaCitOrgIncludeUsaFt) {
        this.usaCitOrgIncludeUsaFt = usaCitOrgIncludeUsaFt;
    }
}
