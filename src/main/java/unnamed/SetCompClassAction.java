/*
 * When run, sends the string given at construction to the device through setCompClass on the
 * owner's protocol. StringAction stores the value.
 */
package unnamed;

import java.io.IOException;

final class SetCompClassAction
extends StringAction {
    
    private WellanoConfig owner;
    
    SetCompClassAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setCompClass(this.value);
    }
}
