package unnamed;

import java.io.IOException;

final class PilotIdSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    PilotIdSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getPilotId();
    }
}
