package unnamed;

/**
 * Represents a device of any type or
 * firmware version.
 * 
 **/
public interface Device
{
	/** return the ID / device name */
	public String getId();

	/** return the bootloader ID */
	public int getBootloadId();
	
    /** return the default block size for that firmware */
    public int getBlockSize();
    
    /** are we talking binary or text protocol? */
    public boolean isBinaryProtocol();
    
    
    /** Whether the device has an IGC flight logger. */
    public boolean hasIgcLogger();
}
