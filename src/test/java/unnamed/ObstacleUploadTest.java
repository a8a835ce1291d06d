/*
 * Builds a binary .obs file and a text .ob2 file and runs them through ObstacleDbUploader's file
 * check and its upload. The device keeps a flash array of 528-byte pages, which the test reads
 * back with read-page frames. The .ob2 upload is refused because the device rejects every licence
 * line.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObstacleUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 1500 bytes fill three 528-byte pages: 528 + 528 + 444.
     */
    byte[] data = new byte[1500];

    /** An .obs file: magic, CRC32 of the data, its size and the data. */
    File obsFile() throws IOException {
        // Each byte is (i*31+7) truncated to a byte (data[0]=7, data[1]=38), so a page stored in
        // the wrong place shows up.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + 7);
        CRC32 crc = new CRC32();
        crc.update(data);
        // 13 magic bytes, an 8-byte CRC, a 4-byte size and the data: 1525 bytes, written in the
        // buffer's default big-endian order.
        ByteBuffer file = ByteBuffer.allocate(13 + 8 + 4 + data.length);
        file.put("wellanoODB1.0".getBytes(StandardCharsets.US_ASCII)).putLong(crc.getValue()).putInt(data.length).put(data);
        File f = folder.newFile("alps.obs");
        Files.write(f.toPath(), file.array());
        return f;
    }

    byte[] page(WellanoConnection connection, int number) throws IOException {
        ByteBuffer page = connection.readBlock(number).getData();
        // Rewinding makes the copy start at index 0, whatever position the returned buffer holds.
        page.rewind();
        byte[] bytes = new byte[page.remaining()];
        page.get(bytes);
        return bytes;
    }

    @Test
    public void anObsFileIsStoredInTheDeviceFlash() throws Exception {
        File file = obsFile();
        ObstacleDbUploader uploader = new ObstacleDbUploader();
        uploader.verifyFile(file);
        try (StandIn device = new StandIn(StandIn.PORT, "HWVER=1.0.3")) {
            WellanoConnection connection = new WellanoTextProtocol(device.open()).enterBinaryMode();
            int[] progress = new int[2];
            uploader.upload(connection, (value, maximum) -> { progress[0] = value; progress[1] = maximum; });
            // The last reported value equals the maximum, so progress is reported through to
            // completion.
            assertEquals(progress[1], progress[0]);

            byte[] header = page(connection, 0);
            // Page 0 holds a header whose first eight bytes the test pins down; the data itself
            // starts at page 8.
            assertArrayEquals(new byte[] {(byte) 0xa9, 0x1e, 1, 1, 8, 0, 11, 0}, Arrays.copyOf(header, 8));
            assertArrayEquals(Arrays.copyOf(data, 528), page(connection, 8));
            // Page 10 holds the last 444 data bytes; the rest of that page is not checked.
            assertArrayEquals(Arrays.copyOfRange(data, 1056, 1500), Arrays.copyOf(page(connection, 10), 444));
            // Restart returns the device to text mode before the port closes.
            connection.restart();
        }
    }

    @Test
    public void aChangedByteFailsTheCheck() throws Exception {
        File file = obsFile();
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Byte 100 is inside the data, which starts at offset 25, so the stored CRC no longer
        // matches.
        bytes[100]++;
        Files.write(file.toPath(), bytes);
        try {
            new ObstacleDbUploader().verifyFile(file);
            fail("a changed file passed the check");
        } catch (IOException expected) {
            assertEquals("CRC check failed", expected.getMessage());
        }
    }

    @Test
    public void anOb2FileStopsAtTheRefusedLicence() throws Exception {
        File file = folder.newFile("alps.ob2");
        Files.write(file.toPath(), "# obstacles\nLICENCE-0001\nLICENCE-0002\nBEGIN_BINARY_DATA\n".getBytes(StandardCharsets.US_ASCII));
        ObstacleDbUploader uploader = new ObstacleDbUploader();
        // The .ob2 file passes the file check; it is rejected only at upload.
        uploader.verifyFile(file);
        try (StandIn device = new StandIn(StandIn.PORT)) {
            WellanoConnection connection = new WellanoTextProtocol(device.open()).enterBinaryMode();
            try {
                // The device accepts the .ob2 header and block frames but answers each licence
                // line with a refusal, which surfaces as an ImageException; a null progress
                // listener is passed.
                uploader.upload(connection, null);
                fail("uploaded without a licence");
            } catch (ImageException expected) {
                assertEquals("OBST upload: No licence for this device", expected.getMessage());
            }
            // Even after the failure, restart is needed to leave binary mode.
            connection.restart();
        }
    }
}
