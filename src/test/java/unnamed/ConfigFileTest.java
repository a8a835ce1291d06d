/*
 * Writes WellanoSettings to a file of $PFLAC set sentences, loads that file into a device session,
 * then reads the device back into fresh settings. The device process answers reads from its own
 * settings table, which starts with different values, so each asserted value proves the sentence
 * reached it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSavedConfigFileIsLoadedIntoTheDevice() throws Exception {
        WellanoSettings settings = new WellanoSettings();
        // The id is written as lowercase hex with no prefix: 0x3F0001 gives "3f0001".
        settings.setId(0x3F0001);
        settings.setAircraftType(6);
        settings.setLogInterval(1);
        settings.setPilotName("Max");
        settings.setBaudrate(4);
        settings.setFrequency(7);
        File file = folder.newFile("config.txt");
        settings.saveSettings(file);

        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(lines.contains("$PFLAC,S,ID,3f0001"));
        assertTrue(lines.contains("$PFLAC,S,PILOT,Max"));
        assertTrue(lines.contains("$PFLAC,S,FREQ,7"));
        // The baud sentence must be the file's final line, after every other setting.
        assertEquals("$PFLAC,S,BAUD,4", lines.get(lines.size() - 1));

        // The device starts with its defaults (pilot Jane Doe, aircraft type 1, log interval 4,
        // baud 2), so matching values can only come from the file.
        try (StandIn device = new StandIn(StandIn.PORT)) {
            WellanoTextProtocol protocol = new WellanoTextProtocol(device.open());
            new WellanoSettings(file).saveTo(protocol);
            assertEquals(0x3F0001, protocol.getId());
            assertEquals(6, protocol.getAircraftType());
            assertEquals(1, protocol.getLogInterval());
            assertEquals("Max", protocol.getPilot());
            assertEquals(4, protocol.getBaud());

            WellanoSettings fromDevice = new WellanoSettings();
            fromDevice.loadFrom(protocol);
            // These values are not in the file and come from the device defaults: hardware
            // Wellano-IGC06, serial 123456, obstacle expiry 2027-06-30.
            assertEquals("Wellano-IGC06", fromDevice.getHwVersion());
            assertEquals(6, fromDevice.getAircraftType());
            assertEquals("Max", fromDevice.getPilotName());
            assertEquals(123456, fromDevice.getSerialNumber());
            assertEquals("2027-06-30", fromDevice.getObstacleDbDate());
        }
    }
}
