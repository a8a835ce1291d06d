/*
 * ET06 variant with an IGC logger and its own reflectively read ID and bootloader ID.
 */
package unnamed;

public class EcwIgcDevice extends unnamed.Et06Device
{
	public static String ID = "ECW100F-IGC";
    public static final int BOOTLOAD_ID = 114;
    
    protected EcwIgcDevice() { }
    @Override
    public final boolean hasIgcLogger() { return true; }
}
