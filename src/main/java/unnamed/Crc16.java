package unnamed;

/**
 * Class for computing a CRC16 checksum of data.
 *
 * The CRC is updated eight bits at a time. Use
 * {@link #update update()} to update the current CRC
 * with new data.
 */
public final class Crc16 {
    /**
     * Generator polynomial of the CRC.
     */
    private static final int CRC16_POLY = 0x1021;
    private int crc = 0;
    
    /**
     * Constructor.
     */
    public Crc16() {
    }
    
    /**
     * Reset the CRC to start a new checksum.
     */
    public final void reset() {
        crc = 0;
    }
    
    /**
     * Update the current CRC with eight additional bits.
     */
    public final void update(int b) {
        crc ^= ((b << 8) & 0x0000ffff);
        
        for (int i=0; i<8; i++) {
            if ((crc&0x8000)>0)
                crc = (crc<<1) ^ CRC16_POLY;
            else
                crc = crc<<1;
            crc = crc&0x0000ffff;
        }
    }
    
    
    /**
     * Returns the current checksum. Use {@link #reset reset()}
     * to reset the class.
     *
     * @return 16 bits of the current checksum
     */
    public final int getValue() {
        return crc & 0x0000ffff;
    }
}
