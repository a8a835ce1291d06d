package unnamed;

import java.io.IOException;

final class AntennaCodeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    AntennaCodeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getCompClass();
    }
}
