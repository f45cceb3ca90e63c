// 苍穹平台 kd.bos.logging.Log 的简易替代（stand-in）：由 LogFactory 交给 slf4j。
package kd.bos.logging;

public interface Log {

    void info(String message, Object... args);

    void error(Throwable t);
}
