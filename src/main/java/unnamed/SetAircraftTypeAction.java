package unnamed;

import java.io.IOException;

/**
 * When run, sends the int given at construction to the device through setAircraftType. The value
 * is kept by IntAction, which also receives the owner.
 */
final class SetAircraftTypeAction
extends IntAction {
    private WellanoConfig owner;
    
    SetAircraftTypeAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setAircraftType(this.value);
    }
}
