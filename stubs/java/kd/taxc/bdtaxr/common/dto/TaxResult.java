// 基础税务模块 bdtaxr 调用结果 TaxResult 的替代（replacement）。
package kd.taxc.bdtaxr.common.dto;

public class TaxResult<T> {

    private final boolean success;

    private final T data;

    private final String message;

    private TaxResult(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> TaxResult<T> success(T data) {
        return new TaxResult<>(true, data, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
