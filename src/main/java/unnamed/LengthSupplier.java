package unnamed;

import java.io.IOException;

final class LengthSupplier
        implements ValueSupplier {
    private WellanoConfig source;

    LengthSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getAircraftType());
    }
}
