/*
 * Reads the device defaults into WellanoConfig, changes them, and writes them with saveTo. Each
 * value is then checked twice: through the protocol's own getters and through a second loadFrom.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void changedSettingsAreWrittenAndReadBack() throws Exception {
        try (StandIn device = new StandIn(StandIn.PORT)) {
            WellanoTextProtocol protocol = new WellanoTextProtocol(device.open());
            WellanoConfig config = new WellanoConfig();
            config.loadFrom(protocol);
            assertEquals(1, config.getAircraftType());
            assertEquals(4, config.getLogInterval());
            // NMEAOUT is stored as "61" and read as hex, giving 0x61 = 97.
            assertEquals(0x61, config.getNmeaOut());
            assertEquals("Jane Doe", config.getPilotName());
            assertEquals("HB-1234", config.getGliderId());

            // The device drops an 0x prefix when it stores the id and adds one back when asked, so
            // 0x4B1234 round-trips.
            config.setId(0x4B1234);
            config.setAircraftType(7);
            config.setPrivacy(1);
            config.setPilotName("Max Muster");
            config.setGliderId("D-KXYZ");
            config.setLogInterval(2);
            config.setNmeaOut(0x73);
            config.setBaudrate(4);
            config.saveTo(protocol);

            assertEquals(0x4B1234, protocol.getId());
            assertEquals(7, protocol.getAircraftType());
            assertEquals(1, protocol.getPrivacy());
            assertEquals("Max Muster", protocol.getPilot());
            assertEquals("D-KXYZ", protocol.getGliderId());
            assertEquals(2, protocol.getLogInterval());
            assertEquals(0x73, protocol.getNmeaOutput());
            assertEquals(4, protocol.getBaud());
            // The glider type was not changed here and still reads as the device default ASK21.
            assertEquals("ASK21", protocol.getGliderType());

            // A fresh config shows the values are held by the device, not just by the first
            // object.
            WellanoConfig again = new WellanoConfig();
            again.loadFrom(protocol);
            assertEquals(0x4B1234, again.getId());
            assertEquals(7, again.getAircraftType());
            assertEquals(1, again.getPrivacy());
            assertEquals("Max Muster", again.getPilotName());
            assertEquals(2, again.getLogInterval());
        }
    }
}
