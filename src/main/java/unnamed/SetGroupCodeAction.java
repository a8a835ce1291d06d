package unnamed;

import java.io.IOException;

final class SetGroupCodeAction
extends StringAction {
    private WellanoConfig owner;
    
    SetGroupCodeAction(WellanoConfig owner, String value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setGliderId(this.value);
    }
}
