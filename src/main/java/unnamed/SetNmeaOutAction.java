/*
 * When run, writes the int given at construction through setNmeaOutput on the owner's protocol.
 * Failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetNmeaOutAction
extends IntAction {
    private WellanoConfig owner;
    
    SetNmeaOutAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setNmeaOutput(this.value);
    }
}
