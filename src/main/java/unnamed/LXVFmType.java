/*
 * Binary-protocol device profile with 4096-byte blocks and no IGC logger. hasIgcLogger is left
 * overridable so that its IGC subclass can report one.
 */
package unnamed;

public class LXVFmType
extends AbstractDevice {
    public static String ID = "LXV_FM";
    public static final int BOOTLOAD_ID = 103;

    protected LXVFmType() {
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
