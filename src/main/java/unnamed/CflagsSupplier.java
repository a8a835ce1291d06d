/*
 * Fetches the device's config flags from the owner's protocol, boxed as an Integer.
 */
package unnamed;

final class CflagsSupplier implements ValueSupplier {
  private WellanoConfig owner;
  CflagsSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return new Integer(owner.protocol.getCflags());
  }
}
