/*
 * Checks and sends an obstacle database file to a device over a connection object. verifyFile must
 * run before upload, because it records the file path and, for non-.ob2 files, loads the payload
 * into the shared buffer after checking the header text and CRC. upload then takes one of two
 * paths. For .ob2 it sends licence lines, then the header, then 256-byte addressed blocks.
 * Otherwise it wraps the buffered payload in a 528-byte-page memory image and sends the pages with
 * retries. cancel sets a flag that both loops poll between blocks or pages.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.logging.Logger;
import java.util.zip.CRC32;

/** Uploads an obstacle database (.obs or .ob2) to a device. */
public final class ObstacleDbUploader {

    /**
     * Shared 2 MiB (2,097,152-byte) buffer; verifyFile fills it and sets its limit to the payload
     * size, and the non-.ob2 upload path sends exactly buffer.limit() bytes from it.
     */
    private ByteBuffer buffer;
    private static final byte [] magic = { (byte)0xa9, 0x1e };
    /**
     * Volatile because cancel may be called from another thread while upload loops; each loop
     * clears it when it acts on it.
     */
    private volatile boolean stopRequested;
    /**
     * Last file verified / uploaded.
     */
    private String filePath;

    /**
     * Constructs the uploader.
     */
    public ObstacleDbUploader() {
        buffer = ByteBuffer.allocate(0x00200000);
        stopRequested = false;
        filePath = "";
    }
    
    private static boolean isOb2File(String filePath) {
        // Only all-lower or all-upper ".ob2" match, so "x.Ob2" counts as not .ob2.
        if (filePath.endsWith(".ob2") || filePath.endsWith(".OB2")) { return true; } else { return false; }
    }
    
    private static boolean isOtherDevice(String t) {
        // True for every device type except that one exact string, including null, since equals is
        // called on the literal.
        if ("Wellano04".equals(t))  { return false; } else { return true; }
    }
    
    public static boolean sameFormat(String deviceType, String fileName) {
        // True when both sides agree, e.g. "Wellano04" with "a.obs" (false == false) or any other
        // type with "a.ob2" (true == true).
        if (isOtherDevice(deviceType) == isOb2File(fileName)) { return true; } else { return false; }
    }
    
    public static String extensionFor(String deviceType) {
        if (isOtherDevice(deviceType)) { return "ob2"; } else { return "obs"; }
    }

    /**
     * Verifies the given obstacle DB file.
     *
     * @param file obstacle DB file to verify
     * @throws IOException on verification failure
     */
    public final void verifyFile(File file) throws IOException {
        // Stored before the .ob2 early return so upload can pick its branch even though .ob2 files
        // get no check here.
        filePath = file.getAbsolutePath();
        if (isOb2File(filePath)) return;
        final FileInputStream fis = new FileInputStream(file);
        final FileChannel fileCh = fis.getChannel();
        ByteBuffer buf = ByteBuffer.allocate(0x100);
        fileCh.read(buf);
        buf.rewind();

        byte hdr[] = new byte[13];
        buf.get(hdr);
        String hdrstr = new String(hdr);
        if (false == hdrstr.equals("wellanoODB1.0")) throw new IOException("Unknown file format");
        // getLong and getInt use buf's default big-endian order; the three fields take the first
        // 13 + 8 + 4 = 25 bytes.
        long crc = buf.getLong();
        int sz = buf.getInt();
        // Bounding sz by the buffer capacity keeps the following limit(sz) call from throwing.
        if (sz < 0 || sz > buffer.capacity()) throw new IOException("Invalid data size");

        // verify CRC
        buffer.rewind();
        buffer.limit(sz);
        // Positional read starting at byte 25, right after the header fields, filling at most sz
        // bytes because of the limit.
        fileCh.read(buffer, 0
            + hdr.length
            + 8 /* CRC */
            + 4 /* data size */
            );
        fis.close();

        final CRC32 crcCalc = new CRC32();
        crcCalc.reset();
        buffer.rewind();
        while (buffer.remaining() > 0) crcCalc.update(buffer.get());

        final long crcV = crcCalc.getValue();
        // CRC32.getValue only fills the low 32 bits, so a stored value with any upper bit set
        // never matches.
        if (crc != crcV) {
            throw new IOException("CRC check failed");
        }
    }

    /**
     * Uploads verified database to given device. Blocks until finished.
     *
     * @param serial connection to the device
     * @param progress progress listener, may be null
     * @throws IOException in case of upload/sending failure
     */
    public final void upload(WellanoConnection serial, PairSink progress) throws IOException {
        final Logger log = Logger.getLogger("ch.wellano.com.ObstacleDB");
        if (isOb2File(filePath)) {
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            boolean licenceAccepted = false;
            int licenceSize = 0;
            String line;
            while(true) {
                line = reader.readLine();
                if (line == null) {
                    reader.close();
                    throw new IOException("OBST upload: Premature end of licence file");
                }
                // Adds one byte per char plus one for the line end, comment lines included, so the
                // total is the binary data offset only for single-byte text with one-byte line
                // ends; e.g. "#x", "LIC", "BEGIN_BINARY_DATA" give 3+4+18 = 25.
                licenceSize += line.length() + 1;
                if (line.startsWith("#")) {
                    log.info("OBST: Skipping comment in .ob2");
                    continue;
                }
                log.info("OBST: Processing line: " + line);
                if ("BEGIN_BINARY_DATA".equals(line)) { break; };
                String status = "not sent";
                // Only the first accepted licence line ends sending; later non-comment lines are
                // just logged as "not sent".
                if (!licenceAccepted) {
                    log.info("OBST: Sending licence frame...");
                    licenceAccepted = serial.writeName(line);
                    status = licenceAccepted ? "accepted" : "rejected";
                }
                log.info("OBST upload: Licence " + status);
            }
            reader.close();
            log.info("OBST upload: Data starts at " + licenceSize);
            if (!licenceAccepted) {
                throw new ImageException("OBST upload: No licence for this device");
            }
            final FileInputStream fis = new FileInputStream(filePath);
            final FileChannel fileCh = fis.getChannel();
            fileCh.position(licenceSize);
            // 101 bytes: the 13-byte format text, 8-byte CRC, 4-byte size and 76 further bytes,
            // sent as one header.
            ByteBuffer buf = ByteBuffer.allocate(13 + 8 + 4 + 4*19 /* file header */);
            buf.order(Settings.byteOrder);
            fileCh.read(buf);
            buf.rewind();
            byte hdr[] = new byte[13];
            buf.get(hdr);
            String hdrstr = new String(hdr);
            if (false == hdrstr.equals("wellanoODB1.0")) throw new IOException("OBST upload: Unknown file format");
            
            if (! serial.writeBuffer(buf)) {
                log.severe("OBST upload: Sending header failed");
                throw new IOException("OBST upload: Sending header failed");
            }
            int addr = 0;
            final ByteBuffer dbBlock = ByteBuffer.allocate(256);
            dbBlock.clear();
            // 25 + 4*19 = 101, the same header length, set explicitly rather than relying on how
            // far the header read advanced.
            fileCh.position(licenceSize + 25 + 4*19);
            // Ends when read returns -1 at end of file; any block read shorter than 256 bytes,
            // including a short last block, throws instead.
            while (fileCh.read(dbBlock) >= 0) {
                dbBlock.flip();
                if (stopRequested) {
                    stopRequested = false;
                    break;
                }
                if (256 != dbBlock.limit()) {
                    throw new IOException("OBST upload: DB data not a multiple of block size");
                }
                // addr counts 256-byte blocks from 0, not bytes.
                if (! serial.writeAddressedBuffer(addr, dbBlock)) {
                    throw new IOException("OBST upload: Sending data failed");
                }
                addr++;
                if (progress != null) {
                    // Reports bytes read past licenceSize + 25 against the whole file size,
                    // licence text included, so the first value stays below the second.
                    progress.accept(
                        (int)(fileCh.position() - (licenceSize + 25)),
                        (int)(fileCh.size())
                    );
                }
                dbBlock.clear();
            }
            if (progress != null) System.out.println("");
            fis.close();
            // A cancelled upload also reaches this line and returns normally, so callers cannot
            // tell it apart from a finished one.
            log.info("OBST upload: Done");
            return;
        } else {
            // ob2 does not use MemoryImage
            MemoryImage obst = new MemoryImage(528);
            // header block
            ByteBuffer hdr = ByteBuffer.allocate(528);
            hdr.rewind();
            hdr.order(Settings.byteOrder);
            hdr.put(magic);
            hdr.put((byte)1);
            hdr.put((byte)1);
            hdr.putShort((short)8);
            // Last block number: 8 leading blocks plus limit/528 plus one, e.g. a 1056-byte
            // payload gives 8 + 2 + 1 = 11.
            hdr.putShort((short)(8 + buffer.limit()/528 + 1));
            hdr.putInt(0);
            hdr.putInt(0);
            hdr.rewind();
            buffer.rewind();
            hdr.rewind();
            // data starts after the first 8 blocks
            obst.write(8 * 528, buffer);
            // The leading 8 in the header matches the payload offset of 8 * 528 bytes.
            obst.write(0, hdr);
            
            Logger logger = Logger.getLogger("ch.wellano.com.ObstacleDB");
            final int totalPages = obst.getPageCount();
            int currentPage = 0;
            Iterator<MemoryPage> i = obst.pageIterator();
            // Clears any cancel made before this point, so only a cancel during the page loop
            // stops this path.
            stopRequested = false;
            while (i.hasNext()) {
                if (stopRequested) {
                    stopRequested = false;
                    return;
                }
                MemoryPage p = i.next();
                // Up to five tries per page; the fifth failure throws and leaves the remaining
                // pages unsent.
                for (int retry = 0; retry < 5; retry++) {
                    if (serial.writeBlock(p)) {
                        break;
                    }
                    logger.info("page upload failed, retrying");
                    if (retry == 5-1) {
                        throw new IOException("Upload failed");
                    }
                }

                currentPage++;
                if (progress != null) {
                    progress.accept(currentPage, totalPages);
                }
            }
        }
    }

    /**
     * Asks an ongoing upload to stop.
     */
    public final void cancel() {
        // Takes effect at the next loop check in upload, not immediately.
        stopRequested = true;
    }
}
