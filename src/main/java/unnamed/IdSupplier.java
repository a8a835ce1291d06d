/*
 * Fetches the device id from the owner's protocol as a boxed Integer.
 */
package unnamed;

final class IdSupplier implements ValueSupplier {
  private WellanoConfig owner;
  IdSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return new Integer(owner.protocol.getId());
  }
}
