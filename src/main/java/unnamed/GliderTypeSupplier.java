/*
 * Reads getGliderType from the given config's protocol on each get call; an IOException from the
 * read propagates unchanged.
 */
package unnamed;

import java.io.IOException;

final class GliderTypeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    GliderTypeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getGliderType();
    }
}
