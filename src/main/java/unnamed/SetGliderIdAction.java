/*
 * When run, writes the string given at construction through setGliderId. StringAction holds the
 * value; this class keeps its own owner reference.
 */
package unnamed;

import java.io.IOException;

final class SetGliderIdAction
extends StringAction {
    private WellanoConfig owner;
    
    SetGliderIdAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setGliderId(this.value);
    }
}
