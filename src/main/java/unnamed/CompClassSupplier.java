/*
 * Reads the value of getCompClass from the protocol of the given WellanoConfig anew on each get;
 * nothing is cached.
 */
package unnamed;

import java.io.IOException;

final class CompClassSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    CompClassSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        // An IOException from the device read goes straight to the caller.
        return this.source.protocol.getCompClass();
    }
}
