package unnamed;

import java.io.IOException;

final class SetDisplayModeAction
extends IntAction {
    private WellanoConfig owner;
    
    SetDisplayModeAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setLogInterval(this.value);
    }
}
