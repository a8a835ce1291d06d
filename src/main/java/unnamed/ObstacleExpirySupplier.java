/*
 * Reads getObstacleExpiry from the given config's protocol on each get call and returns it as is,
 * with no conversion.
 */
package unnamed;

import java.io.IOException;

final class ObstacleExpirySupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    ObstacleExpirySupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getObstacleExpiry();
    }
}
