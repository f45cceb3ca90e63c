// 基础税务模块 bdtaxr 申报表扩展点工厂 DeclareReportFactory 的替代（replacement）：每种底稿模板类型一个申报表服务。
package kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport;

import kd.taxc.bdtaxr.common.taxdeclare.extensionpoint.declarereport.service.DeclareReportService;

import org.apache.commons.lang3.StringUtils;

public class DeclareReportFactory {

    public static DeclareReportService createHandler(String templateType) {
        return StringUtils.isEmpty(templateType) ? null : new DeclareReportService(templateType);
    }
}
