package unnamed;

/**
 * Receives the connection state changes of a {@link WellanoListener}.
 */
public interface StateListener {
    void onStateChanged(int state);
}
