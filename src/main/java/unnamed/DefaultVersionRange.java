package unnamed;

public class DefaultVersionRange extends unnamed.VersionRangeCheck
{
    // implement getVersionRange
    @Override
    public String[] getVersionRange() { return new String[] { "0.0.0", "0.0.0" }; }
    
    // implement isAllowed (return TRUE -  all versions here are allowed (if any))
    @Override
    public boolean isAllowed() { return true; }
}
