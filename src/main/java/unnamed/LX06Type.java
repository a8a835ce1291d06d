/*
 * Device profile with 4096-byte blocks, a non-binary protocol and no IGC logger, identified by its
 * ID string and bootloader number 97.
 */
package unnamed;

public class LX06Type
extends AbstractDevice {
    public static String ID = "LX06";
    public static final int BOOTLOAD_ID = 97;

    protected LX06Type() {
    }

    public final int getBlockSize() {
        return 4096;
    }

    public final boolean isBinaryProtocol() {
        return false;
    }

    public final boolean hasIgcLogger() {
        return false;
    }
}
