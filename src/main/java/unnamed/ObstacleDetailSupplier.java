/*
 * Returns the full getObstacleDatabase result from the config's protocol, read anew on every get,
 * exactly as ObstacleDbDateSupplier does.
 */
package unnamed;

import java.io.IOException;

final class ObstacleDetailSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    ObstacleDetailSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getObstacleDatabase();
    }
}
