/*
 * Covers 5.0.6 through 5.9.9. It extends the 4.x class, not the 5.0.0 one, and is the parent of
 * the 6.x range.
 */
package unnamed;

public class Wellano56VersionRange
extends Wellano40VersionRange {
    @Override
    public String[] getVersionRange() {
        return new String[]{"5.0.6", "5.9.9"};
    }
}
