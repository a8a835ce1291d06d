/*
 * When run, writes the int given at construction through setFrequency on the owner's protocol. Any
 * IOException propagates to the caller.
 */
package unnamed;

import java.io.IOException;

final class SetFrequencyAction
extends IntAction {
    private WellanoConfig owner;
    
    SetFrequencyAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setFrequency(this.value);
    }
}
