package unnamed;

import java.io.IOException;

final class SetBeaconCodeAction
extends StringAction {
    private WellanoConfig owner;
    
    SetBeaconCodeAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setCompId(this.value);
    }
}
