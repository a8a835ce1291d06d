/*
 * Returns the owner protocol's obstacle-database result; WellanoConfig reads element 0 as the
 * count.
 */
package unnamed;

final class ObstacleCountSupplier implements ValueSupplier {
  private WellanoConfig owner;
  ObstacleCountSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return owner.protocol.getObstacleDatabase();
  }
}
