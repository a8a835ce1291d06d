package unnamed;

import java.io.IOException;

final class ConfigFlagsSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    ConfigFlagsSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getConfigFlags();
    }
}
