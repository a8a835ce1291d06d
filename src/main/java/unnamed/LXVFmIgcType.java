/*
 * Variant of the LXV FM profile that keeps its block size and binary protocol but reports an IGC
 * logger.
 */
package unnamed;

public class LXVFmIgcType
extends LXVFmType {
    public static String ID = "LXV-FM-IGC";
    public static final int BOOTLOAD_ID = 104;

    protected LXVFmIgcType() {
    }

    @Override
    public final boolean hasIgcLogger() {
        return true;
    }
}
