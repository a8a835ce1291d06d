package unnamed;

import java.io.IOException;

final class SetRfPowerAction
extends IntAction {
    private WellanoConfig owner;
    
    SetRfPowerAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setPrivacy(this.value);
    }
}
