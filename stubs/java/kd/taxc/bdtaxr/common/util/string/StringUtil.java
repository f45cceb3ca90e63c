// 基础税务模块 bdtaxr 字符串工具 StringUtil 的替代（replacement）。
package kd.taxc.bdtaxr.common.util.string;

import java.util.Collection;

public class StringUtil {

    public static String join(Collection<String> values, String separator) {
        return String.join(separator, values);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
