package unnamed;

import java.io.IOException;

final class GroupCodeSupplier
implements ValueSupplier {
    private WellanoConfig source;
    
    GroupCodeSupplier(WellanoConfig source) {
        this.source = source;
    }

    @Override
    public final Object get() throws IOException {
        return this.source.protocol.getGliderId();
    }
}
