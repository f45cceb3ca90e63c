// 基础税务模块 bdtaxr 多表申报枚举 MultiTableEnum 的替代（replacement）：海外税务用的申报草稿主表。
package kd.taxc.bdtaxr.common.enums;

public enum MultiTableEnum {

    TSD001("tpo_declare_main_tsd");

    private final String declareMainTable;

    MultiTableEnum(String declareMainTable) {
        this.declareMainTable = declareMainTable;
    }

    public String getDeclareMainTable() {
        return declareMainTable;
    }
}
