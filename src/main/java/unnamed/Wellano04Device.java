/*
 * Wellano device with 4096-byte blocks and the binary protocol; isBinaryProtocol and hasIgcLogger
 * are non-final so later Wellano versions can override them.
 */
package unnamed;

/**
 * WELLANO Version 04.
 *
 **/
public class Wellano04Device extends unnamed.AbstractDevice
{
	public static String ID = "Wellano04";
	public static int BOOTLOAD_ID = 67;
	
    protected Wellano04Device() { }
    public final int getBlockSize() { return 0x1000; } // 4K
    public boolean isBinaryProtocol() { return true; }
    
    public boolean hasIgcLogger() { return false; }
    
    
}
