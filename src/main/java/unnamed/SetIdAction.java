/*
 * Setting action that, when run, sends its stored int to the configuration's protocol as the ID,
 * and failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetIdAction
extends IntAction {
    private WellanoConfig owner;
    
    SetIdAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setId(this.value);
    }
}
