/*
 * Reads the hardware version through the configuration's protocol on every get() call, passing any
 * IOException on to the caller.
 */
package unnamed;

import java.io.IOException;

final class HwVersionSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    HwVersionSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getHardwareVersion();
    }
}
