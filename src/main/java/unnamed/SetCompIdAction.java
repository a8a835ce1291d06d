/*
 * When run, sends the stored string to the device through setCompId. The value is kept by
 * StringAction from construction.
 */
package unnamed;

import java.io.IOException;

final class SetCompIdAction
extends StringAction {
    private WellanoConfig owner;
    
    SetCompIdAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setCompId(this.value);
    }
}
