// 基础税务模块 bdtaxr 申报表服务 DeclareReportService 的替代（replacement）：模板类型的模型 id、
// 草稿唯一键，以及由模板类型、组织、所属期组成的单据编号。
package kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import kd.taxc.bdtaxr.common.util.date.DateUtils;

public class DeclareReportService {

    private final String templateType;

    public DeclareReportService(String templateType) {
        this.templateType = templateType;
    }

    public String getModleId() {
        return templateType;
    }

    public String getUniKey(Map<String, String> uniKeyMap) {
        return String.join("_", new TreeMap<>(uniKeyMap).values());
    }

    public String getBillNumber(Date skssqq, Date skssqz, String org, Map<String, String> businessMap) {
        return templateType + "-" + org + "-" + DateUtils.format(skssqq, "yyyyMMdd") + "-" + DateUtils.format(skssqz, "yyyyMMdd");
    }
}
