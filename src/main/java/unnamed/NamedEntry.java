package unnamed;

import java.nio.ByteBuffer;

/**
 * Represents a firmware entry in an image.
 *
 * It has the following fields:
 *
 *   Offset  Fields
 *   0       Hardware version, zero-terminated ASCII
 *   32      Firmware version, zero-terminated ASCII
 *   76      Firmware data
 */
public class NamedEntry extends ImageEntry {
    private ByteBuffer buffer;
    
    /**
     * Used by subclasses that keep their own buffer.
     */
    protected NamedEntry() {

    }
    
    /**
     * Create a firmware entry from a ByteBuffer containing the
     * firmware's header as well as the actual machine code.
     */
    public NamedEntry(ByteBuffer buf) {
        this.buffer = buf;
    }

    
    /**
     * Read an entry from the buffer supplied when this
     * object was created.
     */
    public WellanoFirmware readEntry() {
        int bpos = buffer.position();
        
        String hwVersion = "";
        String version = "";   
        
        // Read sections wrt. pos
        for (byte b=buffer.get(); b != 0; b=buffer.get())
            hwVersion += (char)b;

        buffer.position(bpos + 32);
        for (byte b=buffer.get(); b != 0; b=buffer.get())
            version +=(char) b;
        
        buffer.position(bpos + 32 + 32 + 4 + 8);

        WellanoFirmware ff = new WellanoFirmware(256);
        ff.write(0, buffer);
        ff.setHardwareVersion(hwVersion);
        ff.setVersion(version);

        /* Reset the buffer */
        buffer.position(bpos);
        
        return ff;
    }
    
    @Override
    ByteBuffer getBuffer() {
        return this.buffer;
    }
}
