/*
 * Setting action that, when run, writes its stored int to the configuration's protocol as the
 * threshold, and failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetThresholdAction
extends IntAction {
    private WellanoConfig owner;
    
    SetThresholdAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setThreshold(this.value);
    }
}
