/*
 * Device profile with 4096-byte blocks, a non-binary protocol and no IGC logger, identified by its
 * ID string and bootloader number 118.
 */
package unnamed;

public class FlytecType
extends AbstractDevice {
    public static String ID = "FLYTEC";
    public static final int BOOTLOAD_ID = 118;

    protected FlytecType() {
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
