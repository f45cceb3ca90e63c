// 基础税务模块 bdtaxr 应税清单行 TaxableListDto 的替代（replacement）：清单服务读写的字段，transformToMap 转为接口返回的 Map。
package kd.taxc.bdtaxr.common.taxdeclare.dto;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaxableListDto {

    /**
     * 草稿状态：未编制
     */
    public static final String DRAFTSTATUS_WBZ = "wbz";

    /**
     * 缴款状态：未缴款
     */
    public static final String PAYSTATUS_WJK = "unpaid";

    public Map<String, Object> transformToMap() {
        return toMap(this);
    }

    /**
     * 清单行的全部字段按字段名放入 Map
     */
    static Map<String, Object> toMap(Object dto) {
        Map<String, Object> map = new HashMap<>(16);
        for (Field field : dto.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    map.put(field.getName(), field.get(dto));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private Long org;

    private Long taxationsys;

    private Long taxcatetory;

    private String dgcategory;

    private Long taxareagroup;

    private Date skssqq;

    private Date skssqz;

    private Date month;

    private Date deadline;

    private String templatetype;

    private String templateid;

    private String draftstatus;

    private String declarestatus;

    private String paystatus;

    private String draftNo;

    public Long getOrg() {
        return org;
    }

    public void setOrg(Long org) {
        this.org = org;
    }

    public Long getTaxationsys() {
        return taxationsys;
    }

    public void setTaxationsys(Long taxationsys) {
        this.taxationsys = taxationsys;
    }

    public Long getTaxcatetory() {
        return taxcatetory;
    }

    public void setTaxcatetory(Long taxcatetory) {
        this.taxcatetory = taxcatetory;
    }

    public String getDgcategory() {
        return dgcategory;
    }

    public void setDgcategory(String dgcategory) {
        this.dgcategory = dgcategory;
    }

    public Long getTaxareagroup() {
        return taxareagroup;
    }

    public void setTaxareagroup(Long taxareagroup) {
        this.taxareagroup = taxareagroup;
    }

    public Date getSkssqq() {
        return skssqq;
    }

    public void setSkssqq(Date skssqq) {
        this.skssqq = skssqq;
    }

    public Date getSkssqz() {
        return skssqz;
    }

    public void setSkssqz(Date skssqz) {
        this.skssqz = skssqz;
    }

    public Date getMonth() {
        return month;
    }

    public void setMonth(Date month) {
        this.month = month;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public String getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getDraftstatus() {
        return draftstatus;
    }

    public void setDraftstatus(String draftstatus) {
        this.draftstatus = draftstatus;
    }

    public void setDeclarestatus(String declarestatus) {
        this.declarestatus = declarestatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getDraftNo() {
        return draftNo;
    }

    public void setDraftNo(String draftNo) {
        this.draftNo = draftNo;
    }
}
