/*
 * Returns the IGC serial from the owner's protocol unconverted; I/O errors reach the caller.
 */
package unnamed;

final class IgcSerialSupplier implements ValueSupplier {
  private WellanoConfig owner;
  IgcSerialSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return owner.protocol.getIgcSerial();
  }
}
