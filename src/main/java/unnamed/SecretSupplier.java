package unnamed;

import java.io.IOException;

final class SecretSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    SecretSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getObstacleExpiry();
    }
}
