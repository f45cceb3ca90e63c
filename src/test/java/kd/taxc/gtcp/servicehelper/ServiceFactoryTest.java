/*
 * Checks that asking ServiceFactory for an unknown key throws a RuntimeException whose message
 * starts with that key.
 */
package kd.taxc.gtcp.servicehelper;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ServiceFactoryTest {

    @Test
    public void unknownKeyFailsWithTheKeyInItsMessage() {
        try {
            ServiceFactory.getService("NoSuchService");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("NoSuchService对应的服务实现在"));
        }
    }

}
