/*
 * Returns the whole result of getObstacleDatabase on the owner's protocol, read anew on each call.
 */
package unnamed;

final class ObstacleDbDateSupplier implements ValueSupplier {
  private WellanoConfig owner;
  ObstacleDbDateSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return owner.protocol.getObstacleDatabase();
  }
}
