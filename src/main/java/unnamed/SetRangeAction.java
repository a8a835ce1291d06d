/*
 * Setting action that, when run, writes its stored int to the configuration's protocol as the
 * range, and failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetRangeAction
extends IntAction {
    private WellanoConfig owner;
    
    SetRangeAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setRange(this.value);
    }
}
