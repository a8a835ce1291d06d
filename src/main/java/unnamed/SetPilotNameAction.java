/*
 * Setting action that, when run, sends its stored string to the configuration's protocol as the
 * pilot name, and failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetPilotNameAction
extends StringAction {
    private WellanoConfig owner;
    
    SetPilotNameAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setPilot(this.value);
    }
}
