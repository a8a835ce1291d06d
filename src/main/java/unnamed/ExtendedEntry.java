package unnamed;

import java.nio.ByteBuffer;

/**
 * Represents an extended firmware entry in an image.
 */
public final class ExtendedEntry extends NamedEntry {
    private ByteBuffer buffer;
    
    /**
     * Create an extended entry from a ByteBuffer.
     *
     * The header looks like this:
     *
     *   Offset  Fields
     *   0       Hardware version, zero-terminated ASCII
     *   32      Firmware version, zero-terminated ASCII
     *   64      Meta information, zero-terminated ASCII
     *
     * @param buf Buffer containing the image header as well
     *            as machine code of the included firmware.
     */
    public ExtendedEntry(ByteBuffer buf) {
        super();
        buffer = buf;
    }

    
    /**
     * Read an entry from the buffer supplied when this
     * object was created.
     */
    @Override
    public final WellanoFirmware readEntry() {
        int bpos = buffer.position();
        
        String hwVersion = "";
        String version = "";
        String meta = "";
        
        // Read sections
        for (byte b=buffer.get(); b != 0; b=buffer.get())
            hwVersion += (char)b;
        
        buffer.position(bpos + 32);
        for (byte b=buffer.get(); b != 0; b=buffer.get())
            version +=(char) b;

        buffer.position(bpos + 64);
        for (byte b=buffer.get(); b != 0; b=buffer.get())
            meta +=(char) b;

        
        /* To read the actual firmware, set the position to 260 bytes into the entry */
        buffer.position(bpos + 260);
        
        WellanoFirmware ff = new WellanoFirmware(256);
        ff.write(0, buffer);
        ff.setHardwareVersion(hwVersion);
        ff.setVersion(version);

        /* Reset the buffer */
        buffer.position(bpos);
        
        return ff;
    }

    @Override
    final ByteBuffer getBuffer() {
        return this.buffer;
    }
}
