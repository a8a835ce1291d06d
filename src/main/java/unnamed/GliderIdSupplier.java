/*
 * Reads getGliderId from the given config's protocol on each get call, with no caching, returning
 * whatever object it yields.
 */
package unnamed;

import java.io.IOException;

final class GliderIdSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    GliderIdSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getGliderId();
    }
}
