/*
 * Setting action that, when run, writes its stored int to the configuration's protocol as the
 * config flags, and failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetConfigFlagsAction
extends IntAction {
    private WellanoConfig owner;
    
    SetConfigFlagsAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setCflags(this.value);
    }
}
