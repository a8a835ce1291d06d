/*
 * Device with 4096-byte blocks and the binary protocol; hasIgcLogger stays overridable, so
 * subclasses such as EcwIgcDevice can report a logger.
 */
package unnamed;

public class Et06Device extends unnamed.AbstractDevice
{
	public static String ID = "ET06";
	public static final int BOOTLOAD_ID = 113;
	
    protected Et06Device() { }
    public final int getBlockSize() { return 0x1000; } // 4K
    public final boolean isBinaryProtocol() { return true; }
    
    public boolean hasIgcLogger() { return false; }
    
}
