/*
 * Binary-protocol device profile with 4096-byte blocks and no IGC logger, identified by its ID
 * string and bootloader number 102.
 */
package unnamed;

public class LXVType
extends AbstractDevice {
    public static String ID = "LXV";
    public static final int BOOTLOAD_ID = 102;

    protected LXVType() {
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
