/*
 * Reads getCompId from the given config's protocol on every get call, so each value is read fresh
 * from the device.
 */
package unnamed;

import java.io.IOException;

final class CompIdSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    CompIdSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getCompId();
    }
}
