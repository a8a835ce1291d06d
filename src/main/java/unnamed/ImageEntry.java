package unnamed;

import java.nio.ByteBuffer;

/**
 * Entry inside an image. Classes derived from this class must
 * supply a mechanism for accessing their own contents.
 */
public abstract class ImageEntry {
    /**
     * Returns a {@link ByteBuffer} instance for
     * accessing all of the entry's contents.
     */
    abstract ByteBuffer getBuffer();

    /**
     * Computes the CRC16 of the entry's remaining contents.
     * The buffer's position is left unchanged.
     */
    public final int computeChecksum() {
        ByteBuffer data = getBuffer();
        Crc16 computed = new Crc16();
        computed.reset();

        data.mark();
        while ( data.hasRemaining() )
            computed.update( data.get() );
        data.reset();

        return computed.getValue();
    }
}
