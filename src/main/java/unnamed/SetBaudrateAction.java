/*
 * Setting action that, when run, sends its stored int to the configuration's protocol as the baud
 * rate, and protocol failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetBaudrateAction
extends IntAction {
    private WellanoConfig owner;
    
    SetBaudrateAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setBaud(this.value);
    }
}
