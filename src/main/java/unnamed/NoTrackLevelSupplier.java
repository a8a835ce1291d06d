/*
 * Fetches the no-track level from the configuration's protocol on every get() call and returns it
 * boxed as an Integer.
 */
package unnamed;

import java.io.IOException;

final class NoTrackLevelSupplier
implements ValueSupplier {
    
    private WellanoConfig source;
    
    NoTrackLevelSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getNoTrack());
    }
    
}
