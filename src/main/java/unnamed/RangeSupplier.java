/*
 * Fetches the range value from the owner's protocol, boxed as an Integer.
 */
package unnamed;

final class RangeSupplier implements ValueSupplier {
  private WellanoConfig owner;
  RangeSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return new Integer(owner.protocol.getRange());
  }
}
