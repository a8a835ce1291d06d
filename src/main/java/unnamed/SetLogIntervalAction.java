/*
 * When run, writes the int given at construction through setLogInterval. The value is held by
 * IntAction; the owner is also kept here.
 */
package unnamed;

import java.io.IOException;

final class SetLogIntervalAction
extends IntAction {
    private WellanoConfig owner;
    
    SetLogIntervalAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setLogInterval(this.value);
    }
}
