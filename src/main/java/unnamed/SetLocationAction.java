package unnamed;

import java.io.IOException;

final class SetLocationAction
extends IntAction {
    private WellanoConfig owner;
    
    SetLocationAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setFrequency(this.value);
    }
}
