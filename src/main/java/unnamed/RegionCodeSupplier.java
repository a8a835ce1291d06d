package unnamed;

import java.io.IOException;

final class RegionCodeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    RegionCodeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getGliderType();
    }
}
