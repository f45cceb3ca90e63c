// 基础税务模块 bdtaxr 涉税事项类型 DraftCateGory 的替代（replacement）：海外企业所得税、海外增值税。
package kd.taxc.bdtaxr.common.enums;

public enum DraftCateGory {

    HW_QYSDS("hw_qysds"),

    HW_ZZS("hw_zzs");

    private final String category;

    DraftCateGory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
