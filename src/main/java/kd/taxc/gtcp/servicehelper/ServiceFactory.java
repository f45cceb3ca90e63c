/*
 * Resolves service objects from a fixed registry that maps keys to implementation class names. The
 * registry is filled once in a static initializer. Callers pass either an interface Class, whose
 * simple name becomes the key, or a key string; the Class overload delegates to the string one. An
 * unregistered key raises a RuntimeException with a localized message, while a registered name is
 * handed to TypesContainer for its singleton instance.
 */
package kd.taxc.gtcp.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;

/************************************************************************
 *	
 *	@Description: 服务工厂，用于获取所有服务的单例实例，所有服务的实现类名都需要在这里登记
 *
 ************************************************************************/
public class ServiceFactory {
    
    /**
     * Only the static block writes this map, so every service must be registered there before
     * getService can find it.
     */
    private static Map<String, String> serviceMap = new HashMap<>();

    static{
        // key值是类名或自定义简写，value是实现类的全类名
        serviceMap.put("TaxGtcpDeclareDraftUpgradeServiceImpl", "kd.taxc.gtcp.mservice.upgrade.TaxGtcpDeclareDraftUpgradeServiceImpl");
        // This key omits the Gtcp prefix of the implementation, so getService(Class) finds it only
        // when the interface's simple name equals this key exactly.
        serviceMap.put("TaxableListQueryService","kd.taxc.gtcp.mservice.draft.detaillist.declare.GtcpTaxableListQueryServiceImpl");
        serviceMap.put("AccrualListQueryService","kd.taxc.gtcp.mservice.draft.detaillist.accrual.GtcpAccrualListQueryServiceImpl");
        serviceMap.put("DraftService","kd.taxc.gtcp.mservice.draft.generate.GtcpDeclareReportServiceImpl");
        serviceMap.put("AccrualService","kd.taxc.gtcp.mservice.draft.generate.GtcpAccrualReportServiceImpl");
        serviceMap.put("TaxGtcpTaxPayRefundUpgradeServiceImpl","kd.taxc.gtcp.mservice.upgrade.TaxGtcpTaxPayRefundUpgradeServiceImpl");
        serviceMap.put("TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl","kd.taxc.gtcp.mservice.upgrade.TaxGtcpTaxPayRefundDraftNumberUpgradeServiceImpl");
    }
    
    /**
     * 获取服务的单例实例，service map中服务接口的key值需要是接口的类名，
     * 需获取的服务实现类需要在静态代码块中登记，此方法中会先检查静态代码块中的 service map，再获取实现类的单例。
     * 
     * @see kd.bos.dataentity.TypesContainer
     * @param claxx 传入接口名，不能传实现类名
     * @param <T> 泛型
     * @return 根据接口获取到的单例实现类的实例
     */
    public static <T> T getService(Class<T> claxx) {
        // Interfaces sharing a simple name in different packages resolve to the same entry; the
        // unchecked cast means a mismatched registration surfaces as a ClassCastException in the
        // caller.
        return (T) getService(claxx.getSimpleName());
    }

    /**
     * 获取服务的单例实例，service map中服务接口的key值需要是接口的类名，
     * 需获取的服务实现类需要在静态代码块中登记，此方法中会先检查静态代码块中的 service map，再获取实现类的单例。
     *
     * @see kd.bos.dataentity.TypesContainer
     * @param key 传入接口类名或其他自定义易读key值，
     *            注意如果传类名，不能传实现类名
     * @return 根据key获取到的单例实现类的实例
     */
    public static Object getService(String key) {
        String serviceClaxx = serviceMap.get(key);
        if (null == serviceClaxx) {
            String appName = Instance.getAppName();
            String clusterName = Instance.getClusterName();
            // Arguments fill the placeholders in order: key, then cluster name, then app name.
            throw new RuntimeException(String.format(ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到",
                    "ServiceFactory_1", "taxc-gtcp-mservice"), key, clusterName, appName));
        }
        // The stored class name is not checked when registered, so a wrong class path only shows
        // up when this call runs.
        return TypesContainer.getOrRegisterSingletonInstance(serviceClaxx);
    }
}
