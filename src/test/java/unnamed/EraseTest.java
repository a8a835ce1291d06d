/*
 * Checks that a memory erase reports its progress in several steps up to 100, and that no flight
 * record can be selected afterwards. The device sends progress 0, 10 … 100 with 150 ms pauses and
 * only then clears its records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EraseTest {

    @Test
    public void erasingTheMemoryReportsProgressAndRemovesTheFlights() throws Exception {
        try (StandIn device = new StandIn(StandIn.PORT)) {
            WellanoTextProtocol protocol = new WellanoTextProtocol(device.open());
            WellanoConnection before = protocol.enterBinaryMode();
            // The device starts with three records, so index 0 exists before the erase.
            assertTrue(before.selectRecord(0));
            // Restart leaves binary mode; text commands such as clearMemory need text mode.
            assertTrue(before.restart());

            protocol.clearMemory();
            int status = 0;
            int reports = 0;
            while (status < 100) {
                status = protocol.getClearMemoryStatus();
                reports++;
            }
            assertEquals(100, status);
            // More than one poll shows the progress arrived in steps rather than as a single final
            // value.
            assertTrue(reports > 1);

            WellanoConnection after = protocol.enterBinaryMode();
            assertFalse(after.selectRecord(0));
            // The result is not checked; this only puts the device back into text mode.
            after.restart();
        }
    }
}
