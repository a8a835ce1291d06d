/*
 * Covers 4.0.0 through 4.9.9. The 5.0.0 and 5.0.6 ranges both extend this class directly.
 */
package unnamed;

public class Wellano40VersionRange
extends Wellano30VersionRange {
    @Override
    public String[] getVersionRange() {
        return new String[]{"4.0.0", "4.9.9"};
    }
}
