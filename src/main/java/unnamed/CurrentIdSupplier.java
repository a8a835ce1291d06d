/*
 * Fetches the radio id from the owner's protocol, boxed as an Integer; IOException propagates.
 */
package unnamed;

final class CurrentIdSupplier implements ValueSupplier {
  private WellanoConfig owner;
  CurrentIdSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return new Integer(owner.protocol.getRadioId());
  }
}
