package unnamed;

/**
 * Simple function that consumes a single integer. Extends
 * {@link PairSink}.
 */
public interface IntSink extends PairSink {
  /**
   * Called for each integer published to this sink.
   */
  public void accept(int i);
}
