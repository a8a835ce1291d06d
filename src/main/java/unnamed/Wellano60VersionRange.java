/*
 * Covers 6.0.0 through 6.9.9. Wellano70VersionRange extends it, and it inherits from the 5.0.6
 * range.
 */
package unnamed;

public class Wellano60VersionRange
extends Wellano56VersionRange {
    @Override
    public String[] getVersionRange() {
        return new String[]{"6.0.0", "6.9.9"};
    }
}
