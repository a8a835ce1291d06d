/*
 * Deferred read of one value returned as Object, and each get() may query the protocol and fail
 * with IOException.
 */
package unnamed;

import java.io.IOException;

interface ValueSupplier {
    Object get() throws IOException;
}
