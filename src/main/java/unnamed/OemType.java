/*
 * Binary-protocol device profile with 4096-byte blocks and no IGC logger, identified by its ID
 * string and bootloader number 119.
 */
package unnamed;

public class OemType
extends AbstractDevice {
    public static String ID = "OEM";
    public static final int BOOTLOAD_ID = 119;

    protected OemType() {
    }

    public final int getBlockSize() {
        return 4096;
    }

    public final boolean isBinaryProtocol() {
        return true;
    }

    public final boolean hasIgcLogger() {
        return false;
    }
}
