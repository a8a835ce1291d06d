/*
 * Covers 2.2.0 through 2.9.9. Its final isAllowed of true is inherited by every later range class
 * shown.
 */
package unnamed;

public class Wellano22VersionRange
extends Wellano2VersionRange {
    @Override
    public String[] getVersionRange() {
        return new String[]{"2.2.0", "2.9.9"};
    }

    @Override
    public final boolean isAllowed() {
        return true;
    }
}
