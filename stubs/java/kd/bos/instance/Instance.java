// 苍穹平台 kd.bos.instance.Instance 的简易替代（stand-in）：应用名与集群名取自系统属性 appName、clusterName。
package kd.bos.instance;

public class Instance {

    public static String getAppName() {
        return System.getProperty("appName", "taxc-gtcp-mservice");
    }

    public static String getClusterName() {
        return System.getProperty("clusterName", "local");
    }
}
