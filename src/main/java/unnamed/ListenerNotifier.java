package unnamed;

import java.util.Iterator;

final class ListenerNotifier extends Thread {
  private WellanoListener owner;
    private int level;
    ListenerNotifier(WellanoListener owner, String name, int state) {
        super(name);
        this.owner = owner;
        this.level = state;
    }
    @Override
    public final void run() {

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
