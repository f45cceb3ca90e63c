// 基础税务模块 bdtaxr 枚举 GtcpDeclarePayRefundEnum 的替代（replacement）：每种底稿模板中存放应补（退）税额的单元格。
package kd.taxc.bdtaxr.common.enums;

import java.util.Arrays;
import java.util.List;

public enum GtcpDeclarePayRefundEnum {

    OVERSEAS_CIT("Overseas_CIT", Arrays.asList("hw_cit#bqybtse")),

    OVERSEAS_VAT("Overseas_VAT", Arrays.asList("hw_vat#bqybtse")),

    USA_CIT("USA_CIT", Arrays.asList("usa_cit#federal#bqybtse", "usa_cit#state#bqybtse"));

    private final String templateType;

    private final List<String> rowColumn;

    GtcpDeclarePayRefundEnum(String templateType, List<String> rowColumn) {
        this.templateType = templateType;
        this.rowColumn = rowColumn;
    }

    public List<String> getRowColumn() {
        return rowColumn;
    }

    /**
     * 按底稿模板类型取枚举，税系、税种不影响单元格
     */
    public static GtcpDeclarePayRefundEnum getGtcpDeclarePayEnumByMultiCondition(String templateType, String taxsystem, String taxtype) {
        return Arrays.stream(values()).filter(e -> e.templateType.equals(templateType)).findFirst().orElse(null);
    }
}
