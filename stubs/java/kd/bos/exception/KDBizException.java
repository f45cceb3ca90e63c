// 苍穹平台 kd.bos.exception.KDBizException 的简易替代（stand-in）：业务异常。
package kd.bos.exception;

public class KDBizException extends RuntimeException {

    public KDBizException(String message) {
        super(message);
    }
}
