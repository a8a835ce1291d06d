/*
 * Device profile with 8192-byte blocks, twice the 4096 used by the other profiles here, with a
 * non-binary protocol and no IGC logger.
 */
package unnamed;

public class PowerWellanoType
extends AbstractDevice {
    public static String ID = "wellano2";
    public static final int BOOTLOAD_ID = 75;

    /**
     * Returns "PowerWELLANO" instead of the value of the ID field.
     */
    @Override
    public final String getId() {
        return "PowerWELLANO";
    }

    protected PowerWellanoType() {
    }

    public final int getBlockSize() {
        return 8192;
    }

    public final boolean isBinaryProtocol() {
        return false;
    }

    public final boolean hasIgcLogger() {
        return false;
    }
}
