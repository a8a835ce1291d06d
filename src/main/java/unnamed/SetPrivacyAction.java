/*
 * When run, writes the int given at construction through setPrivacy. The value is held by
 * IntAction; the owner is kept here too.
 */
package unnamed;

import java.io.IOException;

final class SetPrivacyAction
extends IntAction {
    private WellanoConfig owner;
    
    SetPrivacyAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setPrivacy(this.value);
    }
}
