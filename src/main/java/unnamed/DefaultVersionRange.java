package unnamed;

public class DefaultVersionRange extends unnamed.VersionRangeCheck
{
    @Override
    public String[] getVersionRange() { return new String[] { "0.0.0", "0.0.0" }; }
    
    // all versions here are allowed (if any)
    @Override
    public boolean isAllowed() { return true; }
}
