// 基础税务模块 bdtaxr JSON 工具 JsonUtil 的替代（replacement）：交给平台的 SerializationUtils。
package kd.taxc.bdtaxr.common.util.json;

import kd.bos.dataentity.serialization.SerializationUtils;

public class JsonUtil {

    public static String toJson(Object value) {
        return SerializationUtils.toJsonString(value);
    }
}
