package kd.taxc.gtcp.business.draft;

/**
 * @ClassName UsaCitBussiness
 * @Description 美国企业所得税（CIT）的判断
 **/
public class UsaCitBussiness {

    /**
     * 美国税系id
     */
    private static final String USA_TAX_SYSTEM_ID = "1616686278185582600";

    /**
     * 美国企业所得税税种id
     */
    private static final String USA_CIT_TAX_TYPE_ID = "1616686278185582601";

    /**
     * 美国国家总体地区组id
     */
    public static final String USA_TAX_AREA_GROUP_ID = "1616686278185582592";

    /**
     * 是否为美国税系
     *
     * @param taxsystemId 税系id
     * @return boolean
     */
    public static boolean checkIsUsaTaxSystem(String taxsystemId) {
        // The constant is the receiver, so a null id gives false instead of throwing.
        return USA_TAX_SYSTEM_ID.equals(taxsystemId);
    }

    /**
     * 是否为美国税系下的美国企业所得税
     *
     * @param taxsystemId 税系id
     * @param taxtypeId 税种id
     * @return boolean
     */
    public static boolean checkIsUsaSds(String taxsystemId, String taxtypeId) {
        // Both ids must match. The CIT tax type id under any other tax system gives false.
        return checkIsUsaTaxSystem(taxsystemId) && USA_CIT_TAX_TYPE_ID.equals(taxtypeId);
    }

    /**
     * 是否为美国企业所得税的国家总体地区组
     *
     * @param taxsystemId 税系id
     * @param taxtypeId 税种id
     * @param taxareagroupId 地区组id
     * @return boolean
     */
    public static boolean checkIsUsaSds(String taxsystemId, String taxtypeId, String taxareagroupId) {
        // All three ids must match, and a null in any of them gives false.
        return checkIsUsaSds(taxsystemId, taxtypeId) && USA_TAX_AREA_GROUP_ID.equals(taxareagroupId);
    }
}
