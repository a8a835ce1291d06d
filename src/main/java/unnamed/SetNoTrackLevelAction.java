/*
 * Setting action that, when run, writes its stored int to the configuration's protocol as the
 * no-track level, and failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

final class SetNoTrackLevelAction
extends IntAction {
    private WellanoConfig owner;
    
    SetNoTrackLevelAction(WellanoConfig owner, int value) {
        super(owner, value);
        this.owner = owner;
    }

    @Override
    public final void run() throws IOException {
        this.owner.protocol.setNoTrack(this.value);
    }
}
