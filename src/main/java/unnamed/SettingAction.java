/*
 * A deferred step whose single run call may fail with an IOException.
 */
package unnamed;

import java.io.IOException;

interface SettingAction {
    void run() throws IOException;
}
