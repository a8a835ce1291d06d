package unnamed;

import java.io.IOException;

final class SetSwVersionAction
extends IntAction {
    private WellanoConfig owner;
    
    SetSwVersionAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setSwVersion(this.value);
    }
}
