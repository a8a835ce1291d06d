/*
 * Device profile with 4096-byte blocks, a non-binary protocol and no IGC logger, and with no
 * bootloader number.
 */
package unnamed;

public class Vl06Type
extends AbstractDevice {
    public static String ID = "VL06";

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
