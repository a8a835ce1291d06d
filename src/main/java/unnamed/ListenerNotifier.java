/*
 * Thread that delivers one state value to every StateListener of a WellanoListener. It first joins
 * the notifier started before it, so listeners see changes in the order they were set. An
 * exception from one listener is logged as a warning and the rest are still told.
 */
package unnamed;

import java.util.Iterator;

final class ListenerNotifier extends Thread {
  private WellanoListener owner;
    private int level;
    private Thread previous;
    ListenerNotifier(WellanoListener owner, String name, int state, Thread previous) {
        super(name);
        this.previous = previous; // the listeners are told of the changes in their order
        this.owner = owner;
        this.level = state;
    }
    @Override
    public final void run() {
            try {
                if (previous != null) previous.join();
                // Dropping the joined predecessor after the join keeps each notifier from holding
                // the whole chain of earlier notifiers reachable.
                previous = null;
            } catch (InterruptedException ignore) { }

            Iterator it = owner.listeners.iterator();

        while (it.hasNext()) {
                try {

                    ((StateListener) it.next()).onStateChanged(level);

                }//try
                catch (Exception e) {

                    owner.log.warning("Exception in Listener notification: " +
                                e.getMessage());

                }//catch
        }//while

    }//method
}
