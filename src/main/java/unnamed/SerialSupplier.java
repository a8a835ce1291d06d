/*
 * Fetches the serial number from the owner's protocol, boxed as a Long for the cache.
 */
package unnamed;

final class SerialSupplier implements ValueSupplier {
  private WellanoConfig owner;
  SerialSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return new Long(owner.protocol.getSerialNumber());
  }
}
