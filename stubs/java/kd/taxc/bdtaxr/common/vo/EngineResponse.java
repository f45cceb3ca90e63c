// 基础税务模块 bdtaxr 生成引擎应答 EngineResponse 的替代（replacement）：JSON 为 {success, code, message, data}。
package kd.taxc.bdtaxr.common.vo;

public class EngineResponse {

    private final boolean success;

    private final String code;

    private final String message;

    private final Object data;

    private EngineResponse(boolean success, String code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static EngineResponse success(String message, Object data) {
        return new EngineResponse(true, "200", message, data);
    }

    public static EngineResponse fail(String message, Object data) {
        return new EngineResponse(false, "500", message, data);
    }

    public static EngineResponse failByMsgCode(String message, String code) {
        return new EngineResponse(false, code, message, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
