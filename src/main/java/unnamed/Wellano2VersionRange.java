/*
 * Declares versions 2.0.0 through 2.0.9, inclusive, as not allowed.
 */
package unnamed;

public class Wellano2VersionRange extends DefaultVersionRange
{
    
    @Override
    public String[] getVersionRange() { return new String[] { "2.0.0", "2.0.9" }; }
    
    @Override
    public boolean isAllowed() { return false; }
}
