package kd.taxc.gtcp.common.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName GtcpConstant
 * @Description 海外税务常量
 **/
public class GtcpConstant {

    /**
     * 企业所得税对应的税种编码
     */
    public static final List<String> SDS = Collections.unmodifiableList(Arrays.asList("hw_cit", "usa_cit"));

    /**
     * 增值税对应的税种编码
     */
    public static final List<String> ZZS = Collections.singletonList("hw_vat");
}
