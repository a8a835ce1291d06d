/*
 * Subclasses supply a two-element [lower, upper] version range and say whether it is allowed;
 * isCompatible tests a version against that inclusive range, comparing each part as a number.
 */
package unnamed;

import java.util.StringTokenizer;

public abstract class VersionRangeCheck
{
    
    /** return the version range */
    protected abstract String[] getVersionRange();
    
    /** are versions in the above range allowed or not? */
    public abstract boolean isAllowed();
    
    /**
     * Compares three dot-separated integers in order and returns 1, -1 or 0; parts beyond the
     * third are ignored, and fewer than three parts or a non-number gives -2.
     */
    private static int compareVersions(String begin, String end)
    {
        try
        {
            StringTokenizer fBegin = new StringTokenizer(begin, ".");
            StringTokenizer fEnd = new StringTokenizer(end, ".");
            final int beginP1 = Integer.parseInt(fBegin.nextToken());
            final int beginP2 = Integer.parseInt(fBegin.nextToken());
            final int beginP3 = Integer.parseInt(fBegin.nextToken());
            final int endP1 = Integer.parseInt(fEnd.nextToken());
            final int endP2 = Integer.parseInt(fEnd.nextToken());
            final int endP3 = Integer.parseInt(fEnd.nextToken());
            if(beginP1 > endP1) return 1;
            else if(beginP1 < endP1) return -1;
            if(beginP2 > endP2) return 1;
            else if(beginP2 < endP2) return -1;
            if(beginP3 > endP3) return 1;
            else if(beginP3 < endP3) return -1;
            return 0;
        }
        catch(Exception e) { return -2; }
    }
    // true if the version lies within the range returned by getVersionRange()
    public final boolean isCompatible(String version)
    {
        // With range 2.0.0–2.0.9, "2.0.10" passes the lower check (0 < 10) but fails the upper one
        // because 10 > 9, since parts compare as numbers, not text.
        int lower = compareVersions(getVersionRange()[0], version);
        if(lower > 0 || lower == -2) return false; // -2: not a version
        else if(compareVersions(version, getVersionRange()[1]) > 0) return false;
        else return true;        
    }
}
