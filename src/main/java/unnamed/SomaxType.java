/*
 * Device profile with 4096-byte blocks, a non-binary protocol and no IGC logger, identified by its
 * ID string and bootloader number 120.
 */
package unnamed;

public class SomaxType
extends AbstractDevice {
    public static String ID = "SOMAX";
    public static final int BOOTLOAD_ID = 120;

    protected SomaxType() {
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
