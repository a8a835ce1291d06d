/*
 * Covers 7.0.0 through 9.9.9, the highest range in the registry. getVersionRange is final here.
 */
package unnamed;

public class Wellano70VersionRange
extends Wellano60VersionRange {
    @Override
    public final String[] getVersionRange() {
        return new String[]{"7.0.0", "9.9.9"};
    }
}
