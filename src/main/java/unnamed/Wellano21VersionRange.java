/*
 * Covers software versions 2.1.0 through 2.1.9 and reports them allowed. The isCompatible check is
 * inherited from Wellano2VersionRange.
 */
package unnamed;

public class Wellano21VersionRange
extends Wellano2VersionRange {
    @Override
    public final String[] getVersionRange() {
        return new String[]{"2.1.0", "2.1.9"};
    }

    @Override
    public final boolean isAllowed() {
        return true;
    }
}
