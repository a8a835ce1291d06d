/*
 * Value supplier that, on each get, reads the baud setting from the owner's protocol and returns
 * it boxed.
 */
package unnamed;

import java.io.IOException;

class BaudrateSupplier implements ValueSupplier {

    final WellanoConfig owner;

    BaudrateSupplier(WellanoConfig owner) {
      this.owner = owner;
    }

    public Object get() throws IOException {
      return new Integer(owner.protocol.getBaud());
    }
  }
