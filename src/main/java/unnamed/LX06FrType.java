/*
 * Binary-protocol device profile with 4096-byte blocks and no IGC logger. hasIgcLogger is left
 * overridable so an IGC variant can subclass it.
 */
package unnamed;

public class LX06FrType
extends AbstractDevice {
    public static String ID = "LX06_FR";
    public static final int BOOTLOAD_ID = 98;

    protected LX06FrType() {
    }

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
