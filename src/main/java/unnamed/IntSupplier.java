package unnamed;

import java.io.IOException;

final class IntSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    IntSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getNmeaOutput());
    }
}
