/*
 * Holds the outcome of one worksheet-generation step: a success flag, a message and optional data.
 * Instances are created through the static factories or filled through the setters.
 */
package kd.taxc.gtcp.common.dto;

import java.util.Map;

/**
 * @ClassName DataResultVo
 * @Description 底稿生成各步骤的处理结果
 **/
public class DataResultVo {

    /**
     * 是否成功
     */
    private Boolean success;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 返回数据
     */
    private Map<String, Object> data;

    public static DataResultVo success(String message) {
        // Data is left null, not set to an empty map.
        return success(message, null);
    }

    public static DataResultVo success(String message, Map<String, Object> data) {
        DataResultVo resultVo = new DataResultVo();
        resultVo.setSuccess(true);
        resultVo.setMessage(message);
        resultVo.setData(data);
        return resultVo;
    }

    public static DataResultVo fail(String message) {
        // The result is built as a success and then flipped, so a failure starts with null data.
        DataResultVo resultVo = success(message);
        resultVo.setSuccess(false);
        return resultVo;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
