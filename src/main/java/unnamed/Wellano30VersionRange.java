/*
 * Narrows the inherited range to 3.0.0 through 3.9.9. isAllowed stays true, inherited from
 * Wellano22VersionRange.
 */
package unnamed;

public class Wellano30VersionRange
extends Wellano22VersionRange {
    @Override
    public String[] getVersionRange() {
        return new String[]{"3.0.0", "3.9.9"};
    }
}
