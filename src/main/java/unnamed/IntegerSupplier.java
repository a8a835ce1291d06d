package unnamed;

import java.io.IOException;

class IntegerSupplier implements ValueSupplier {

    final WellanoConfig owner;

    IntegerSupplier(WellanoConfig owner) {
      this.owner = owner;
    }

    public Object get() throws IOException {
      return new Integer(owner.protocol.getBaud());
    }
  }
