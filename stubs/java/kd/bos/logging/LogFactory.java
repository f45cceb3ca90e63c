// 苍穹平台 kd.bos.logging.LogFactory 的简易替代（stand-in）：日志写到 slf4j。
package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        Logger logger = LoggerFactory.getLogger(clazz);
        return new Log() {
            @Override
            public void info(String message, Object... args) {
                logger.info(message, args);
            }

            @Override
            public void error(Throwable t) {
                logger.error(t.getMessage(), t);
            }
        };
    }
}
