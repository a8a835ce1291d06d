package unnamed;

import java.io.IOException;

final class BeaconCodeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    BeaconCodeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getCompId();
    }
}
