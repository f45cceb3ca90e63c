// 苍穹平台微服务分发器的简易替代（stand-in），即本服务的启动入口：
// ServiceRunner <服务 key> <方法名> [参数 ...]，经 ServiceFactory.getService(key) 取得服务，调用同名且参数个数相同的公有方法。
// 每个参数按 JSON 转成参数的泛型类型（String 参数原样传入）；结果为 String 时原样打印，否则打印其 JSON。
package kd.bos.service;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.gtcp.servicehelper.ServiceFactory;

public class ServiceRunner {

    public static void main(String[] args) throws Exception {
        Object service = ServiceFactory.getService(args[0]);
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(args[1]) && method.getParameterCount() == args.length - 2) {
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = String.class.equals(types[i]) ? args[i + 2] : SerializationUtils.fromJsonString(args[i + 2], types[i]);
                }
                Object result = method.invoke(service, values);
                System.out.println(result instanceof String ? result : SerializationUtils.toJsonString(result));
                return;
            }
        }
        throw new NoSuchMethodException(args[0] + "." + args[1]);
    }
}
