/*
 * Covers only 5.0.0 through 5.0.5. It is final, and 5.0.6 and later go to Wellano56VersionRange.
 */
package unnamed;

public class Wellano50VersionRange
extends Wellano40VersionRange {
    @Override
    public final String[] getVersionRange() {
        return new String[]{"5.0.0", "5.0.5"};
    }
}
