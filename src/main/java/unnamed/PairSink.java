package unnamed;

/**
 * Simple function that consumes one item. The item
 * is a pair of 32bit integer values.
 */
public interface PairSink {
  public void accept(int i, int j);
}
