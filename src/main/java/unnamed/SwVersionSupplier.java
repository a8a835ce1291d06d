/*
 * Reads getSoftwareVersion from the config's protocol on each get call; the result is returned
 * unchanged, with no caching.
 */
package unnamed;

import java.io.IOException;

final class SwVersionSupplier
        implements ValueSupplier {
    private WellanoConfig source;

    SwVersionSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getSoftwareVersion();
    }
}
