/*
 * Value supplier that, on each get, reads the aircraft type from the config's protocol and boxes
 * it as an Integer; I/O errors propagate to the caller.
 */
package unnamed;

import java.io.IOException;

final class AircraftTypeSupplier
        implements ValueSupplier {
    private WellanoConfig source;

    AircraftTypeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getAircraftType());
    }
}
