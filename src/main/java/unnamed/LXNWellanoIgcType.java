/*
 * Variant of the LX06 FR profile that keeps its block size and binary protocol but reports an IGC
 * logger.
 */
package unnamed;

public class LXNWellanoIgcType
extends LX06FrType {
    public static String ID = "LXN-Wellano-IGC";
    public static final int BOOTLOAD_ID = 99;

    protected LXNWellanoIgcType() {
    }

    @Override
    public final boolean hasIgcLogger() {
        return true;
    }
}
