/*
 * Drives WellanoListener against a device process and watches the integer states it reports to its
 * listeners. One test connects, borrows the text protocol to read the configuration and checks
 * that the listener takes the port back afterwards. The other points it at a port that does not
 * exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ConnectionTest {

    /**
     * Polls every 100 ms for at most 150 rounds, about 15 s, and then asserts, so a timeout fails
     * showing the last state seen.
     */
    static void awaitState(WellanoListener listener, int state) throws InterruptedException {
        for (int i = 0; i < 150 && listener.getState() != state; i++) {
            Thread.sleep(100);
        }
        assertEquals(state, listener.getState());
    }

    @Test
    public void listenerConnectsAndTheDeviceSettingsAreRead() throws Exception {
        // The device starts with its serial and IGC serial overridden; every other value is its
        // default.
        try (StandIn device = new StandIn(StandIn.PORT, "SER=4711", "IGCSER=C7D")) {
            WellanoListener listener = new WellanoListener(StandIn.PORT, 0);
            List<Integer> states = new CopyOnWriteArrayList<>();
            listener.addListener(states::add);
            listener.start();
            awaitState(listener, 5);

            // The protocol is borrowed from the listener and must be released before the listener
            // can use the port again.
            WellanoTextProtocol protocol = listener.requestTextProtocol();
            WellanoConfig config = new WellanoConfig();
            config.loadFrom(protocol);
            protocol.release();

            assertEquals("Wellano-IGC06", config.getHwVersion());
            assertEquals("6.0.1", config.getSwVersion());
            assertEquals(4711, config.getSerialNumber());
            // The device's ID is FFFFFF, so it answers with its own radio id "2,DD8F12", while the
            // configured id stays 0xFFFFFF.
            assertEquals(0xDD8F12, config.getRadioId());
            assertEquals(0xFFFFFF, config.getId());
            assertEquals("C7D", config.getIgcSerial());
            assertEquals("2027-06-30", config.getObstacleExpiry());
            assertTrue(config.getHardwareProfile().hasIgcLogger());
            assertTrue(config.getFirmwareProfile().isAllowed());

            // released, the listener takes the port back and keeps pinging
            awaitState(listener, 5);
            // Waiting another second shows the listener stays in state 5 instead of dropping out.
            Thread.sleep(1000);
            assertEquals(5, listener.getState());
            // containsAll lets states repeat and arrive in any order; it only requires 1, 4, 5 and
            // 6 to have been seen.
            assertTrue(states.containsAll(List.of(1, 4, 5, 6)));
            listener.stop();
        }
    }

    /**
     * The timeout catches a stop that would hang while the port cannot be opened.
     */
    @Test(timeout = 30000)
    public void aMissingPortIsReported() throws Exception {
        WellanoListener listener = new WellanoListener("/tmp/ttyWELLANO-missing", 0);
        List<Integer> states = new CopyOnWriteArrayList<>();
        listener.addListener(states::add);
        listener.start();
        awaitState(listener, 3);
        Thread.sleep(300);
        // Only state 3 was reported, and only once, even though the port stays absent throughout.
        assertEquals(List.of(3), states);
        listener.stop(); // returns while the port is still missing
    }
}
