// 苍穹平台 kd.bos.service.upgrade.UpgradeResult 的简易替代（stand-in）：升级结果 {success, log}。
package kd.bos.service.upgrade;

public class UpgradeResult {

    private boolean success;

    private String log;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
