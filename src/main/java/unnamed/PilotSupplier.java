/*
 * Reads getPilot from the given config's protocol on each get call; the result is returned
 * unchanged and not cached.
 */
package unnamed;

import java.io.IOException;

final class PilotSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    PilotSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getPilot();
    }
}
