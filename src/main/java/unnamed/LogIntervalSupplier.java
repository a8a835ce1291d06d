/*
 * Reads getLogInterval from the given config's protocol on each get and boxes the int result,
 * because get returns Object.
 */
package unnamed;

import java.io.IOException;

final class LogIntervalSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    LogIntervalSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getLogInterval());
    }
}
