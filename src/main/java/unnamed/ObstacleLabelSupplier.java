package unnamed;

final class ObstacleLabelSupplier implements ValueSupplier {
  private WellanoConfig owner;
  ObstacleLabelSupplier(WellanoConfig owner) {this.owner = owner;}
  public final Object get() throws java.io.IOException {
    return owner.protocol.getObstacleDatabase();
  }
}
