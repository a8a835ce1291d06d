package unnamed;

import java.io.IOException;

final class PowerModeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    PowerModeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getPowerMode());
    }
}
