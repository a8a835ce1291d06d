/*
 * Binary-protocol device profile with 4096-byte blocks and no IGC logger. hasIgcLogger is left
 * overridable so that its IGC subclass can report one.
 */
package unnamed;

public class OZ06Type
extends AbstractDevice {
    public static String ID = "OZ06";
    public static final int BOOTLOAD_ID = 108;
    
    public final int getBlockSize() {
        return 4096;
    }

    public final boolean isBinaryProtocol() {
        return true;
    }

    public boolean hasIgcLogger() {
        return false;
    }
}
