/*
 * Variant of the OZ06 profile that keeps its block size and protocol but reports an IGC logger.
 */
package unnamed;

public class OZIgcType
extends OZ06Type {
    public static String ID = "OZ-IGC";
    public static final int BOOTLOAD_ID = 109;

    protected OZIgcType() {
    }

    @Override
    public final boolean hasIgcLogger() {
        return true;
    }
}
