/*
 * Binary-protocol device profile with 4096-byte blocks and no IGC logger, identified by its ID
 * string and bootloader number 111.
 */
package unnamed;

public class TrxFlmType
extends AbstractDevice {
    public static String ID = "TRXFLM";
    public static final int BOOTLOAD_ID = 111;

    protected TrxFlmType() {
    }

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
