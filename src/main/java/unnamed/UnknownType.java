/*
 * Fallback device profile with 4096-byte blocks, a binary protocol and no IGC logger, and with no
 * bootloader number.
 */
package unnamed;

public final class UnknownType
extends AbstractDevice {
    public static String ID = "UNKNOWN";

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
