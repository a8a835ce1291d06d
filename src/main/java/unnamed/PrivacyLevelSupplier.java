/*
 * Reads getPrivacy from the given config's protocol on each get and boxes the int into a new
 * Integer for the Object result.
 */
package unnamed;

import java.io.IOException;

final class PrivacyLevelSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    PrivacyLevelSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return new Integer(this.source.protocol.getPrivacy());
    }
}
