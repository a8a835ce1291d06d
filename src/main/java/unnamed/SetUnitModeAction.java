package unnamed;

import java.io.IOException;

final class SetUnitModeAction
extends IntAction {
    private WellanoConfig owner;
    
    SetUnitModeAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setAircraftType(this.value);
    }
}
