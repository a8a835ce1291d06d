/*
 * Uploads the firmware held by DeviceDatabase through the bootloader of a device started in
 * recovery, then checks which hardware and version pairs are offered an update.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.wellano.gui.DeviceDatabase;

import org.junit.Test;

public class FirmwareUploadTest {

    @Test
    public void theCarriedFirmwareIsUploadedThroughTheBootloader() throws Exception {
        // the device is in its bootloader and answers one page with a CRC error
        try (StandIn device = new StandIn(StandIn.PORT, "--recovery", "SWVER=5.9.0", "BADPAGE=3")) {
            PortSession session = device.open();
            BootloaderClient client = new BootloaderClient(session);
            // Calibration syncs with the bootloader, whose descriptor then identifies the hardware
            // as Wellano-IGC06.
            assertTrue(client.calibrate(0));
            assertEquals("Wellano-IGC06", client.getDevice().getId());

            WellanoFirmware firmware = DeviceDatabase.getInstance().getLatestFirmware(client.getDevice().getId());
            assertEquals("6.0.1", firmware.getVersion());
            client.upload(firmware);
            assertEquals(4, client.getState());

            // back in text mode, the device runs the uploaded image
            WellanoTextProtocol protocol = new WellanoTextProtocol(session);
            // On leaving the bootloader, the device takes its software version from the $FW$
            // marker in the stored pages, so "6.0.1" proves the database image arrived.
            assertEquals("6.0.1", protocol.getSoftwareVersion());
        }
    }

    @Test
    public void anUpdateIsOfferedOnlyForOlderFirmwareOfTheSameHardware() {
        DeviceDatabase firmwares = DeviceDatabase.getInstance();
        // An equal version is not newer; only an older version on matching hardware gets an offer.
        assertTrue(firmwares.hasNewerFirmware("Wellano-IGC06", "6.0.0"));
        assertFalse(firmwares.hasNewerFirmware("Wellano-IGC06", "6.0.1"));
        // Hardware names match regardless of case: "WELLANO05" here and "wellano05" below both
        // find Wellano05 firmware.
        assertTrue(firmwares.hasNewerFirmware("WELLANO05", "5.0.0"));
        assertFalse(firmwares.hasNewerFirmware("Wellano06", "1.0.0"));
        assertEquals("Wellano05", firmwares.getLatestFirmware("wellano05").getHardwareVersion());
    }
}
