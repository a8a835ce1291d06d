/*
 * Returns the same obstacle-database result; WellanoConfig reads element 1 of it as the status.
 */
package unnamed;

final class ObstacleStatusSupplier implements ValueSupplier {
  private WellanoConfig owner;
  ObstacleStatusSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return owner.protocol.getObstacleDatabase();
  }
}
