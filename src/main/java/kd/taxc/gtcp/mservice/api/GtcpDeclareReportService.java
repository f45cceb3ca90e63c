package kd.taxc.gtcp.mservice.api;

public interface GtcpDeclareReportService {

    /**
     * 申报表查看
     * @param params 参数
     * @return 申报表查看路径
     */
    String generate(String params);
}
