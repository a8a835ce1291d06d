/*
 * When run, writes the int given at construction through setRftxPower on the owner's protocol.
 * Failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetRfTxAction
extends IntAction {
    private WellanoConfig owner;
    
    SetRfTxAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setRftxPower(this.value);
    }
}
