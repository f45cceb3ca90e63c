// 基础税务模块 bdtaxr 计提清单行 AccrualListDto 的替代（replacement）：计提清单设置的字段，transformToMap 转为接口返回的 Map。
package kd.taxc.bdtaxr.common.taxdeclare.dto;

import java.util.Date;
import java.util.Map;

public class AccrualListDto {

    public Map<String, Object> transformToMap() {
        return TaxableListDto.toMap(this);
    }

    private Long org;

    private Long taxsystem;

    private Long taxcatetory;

    private String category;

    private String billstatus;

    private Long taxareagroup;

    private Date skssqq;

    private Date skssqz;

    private Date accrualDate;

    private String templatetype;

    private String billno;

    public void setOrg(Long org) {
        this.org = org;
    }

    public void setTaxsystem(Long taxsystem) {
        this.taxsystem = taxsystem;
    }

    public void setTaxcatetory(Long taxcatetory) {
        this.taxcatetory = taxcatetory;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    public void setTaxareagroup(Long taxareagroup) {
        this.taxareagroup = taxareagroup;
    }

    public void setSkssqq(Date skssqq) {
        this.skssqq = skssqq;
    }

    public void setSkssqz(Date skssqz) {
        this.skssqz = skssqz;
    }

    public void setAccrualDate(Date accrualDate) {
        this.accrualDate = accrualDate;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }
}
