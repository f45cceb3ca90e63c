// 苍穹平台 kd.bos.dataentity.resource.ResManager 的简易替代（stand-in）：不做多语言，原样返回文本。
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
