package unnamed;

import java.io.IOException;

final class SetTimeoutAction
extends IntAction {
    private WellanoConfig owner;
    
    SetTimeoutAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setTimeout(this.value);
    }
}
