package unnamed;

import java.io.IOException;

final class NmeaModeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    NmeaModeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getNmeaMode());
    }
}
