package unnamed;

import java.io.IOException;

final class KeyInfoSupplier
        implements ValueSupplier {
    private WellanoConfig source;

    KeyInfoSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getKeyInfo();
    }
}
