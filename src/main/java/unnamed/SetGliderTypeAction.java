/*
 * When run, writes the string given at construction through setGliderType on the owner's protocol.
 * Failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetGliderTypeAction
extends StringAction {
    private WellanoConfig owner;
    
    SetGliderTypeAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setGliderType(this.value);
    }
}
