// 苍穹平台升级服务接口 kd.bos.service.upgrade.IUpgradeService 的简易替代（stand-in）：平台升级步骤在执行 SQL 前调用。
package kd.bos.service.upgrade;

public interface IUpgradeService {

    UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
