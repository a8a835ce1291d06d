/*
 * Reads getNmeaOutput from the config's protocol on each get call and returns the int wrapped in a
 * new Integer.
 */
package unnamed;

import java.io.IOException;

final class NmeaOutSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    NmeaOutSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getNmeaOutput());
    }
}
