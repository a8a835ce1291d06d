/*
 * Holds a firmware image together with its version, hardware and IGC info strings. readHeaders
 * scans the stream from openStream for $HW$, $FW$, $IGC$ and $EXT$ markers and copies each payload
 * into the matching field, while $EXT$ payloads are read and dropped. The constructor defaults
 * stay until a header or setter replaces them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class WellanoFirmware extends unnamed.MemoryImage
{
	private String version;
    private String hardware;
    private String igcInfo;
    private static int HW_HEADER[] = {'$', 'H', 'W', '$'};
    private static int FW_HEADER[] = {'$', 'F', 'W', '$'};
    private static int IGC_HEADER[]= {'$', 'I', 'G', 'C', '$'};
    private static int EXT_HEADER []= {'$', 'E', 'X', 'T', '$'};
    // constructor
    public WellanoFirmware(int blockSize)
    {
        super(blockSize);
        version = "0.0.0";
        hardware = "NA";
        igcInfo = "NA";
    }
    public WellanoFirmware(int blockSize, String version, String hardware)
    {
        super(blockSize);
        this.version = version;
        this.hardware = hardware;
        igcInfo = "NA";
    }

    // accessors
    public final String getVersion() { return version; }
    /**
     * Drops the last '.' and then one trailing zero if the result ends in "00": "1.2.00" becomes
     * "1.200", then "1.20", while "1.2.05" becomes "1.205". A version with no '.' makes
     * substring(0, -1) throw.
     */
    public final String getVersionDigits() 
    {
        final int x = version.lastIndexOf('.');
        final String y = version.substring(0, x) + version.substring(x+1);
        if(y.endsWith("00"))
            return y.substring(0, y.length()-1);
        return y;
    }

    public final void setVersion(String newVersion) { version = new String(newVersion); }
    public final String getIgcInfo() { return igcInfo;}
    /** returns true if both the hardware and the firmware header were read, else false */
    public final boolean readHeaders()
    {
    	boolean fw = false, hw = false; 
        InputStream stream = openStream();
        // Sliding window of the last five bytes read by the outer loop; it starts zeroed, so
        // nothing matches until a full marker has arrived.
        int[] last5 = new int[5];
        String parsed;
        try
        {
            while(stream.available() > 0)
            {
                for(int c = 0; c < 4; ++c)
                 last5[c] = last5[c+1];
                
                last5[4] = stream.read();
                int[] last4 = new int[4];
                for(int x = 0; x < 4; ++x) last4[x] = last5[x+1];
                
                // Payload bytes never enter the window, so in "$HW$abc$FW$1.0$" the window still
                // ends with the $HW$ '$', and reading F, W, $ completes $FW$.
                if(Arrays.equals(last4, HW_HEADER) || Arrays.equals(last4, FW_HEADER) || 
                  Arrays.equals(last5,EXT_HEADER) || Arrays.equals(last5, IGC_HEADER))
                {
                    // ok, got one of the headers - now read until next [$]
                    byte[] bb = new byte[255];
                    int ic = 0;
                    // A payload ends at the first '$', after 255 bytes, or when no bytes are
                    // available; on a '$' break ic counts only the bytes before it, so the
                    // terminator is left out of parsed.
                    for(; ic < 255 && stream.available() > 0; ++ic)
                    {
                        bb[ic] = (byte)stream.read();
                        if(bb[ic] == '$') 
                            break; // end of packet
                    }
                    parsed = new String(bb, 0, ic); // everything before are the packet's contents
                    if(Arrays.equals(last4, HW_HEADER))
                    {
                        hw = true;
                        hardware = parsed;                        
                    }
                    else if(Arrays.equals(last4, FW_HEADER))
                    {
                        fw = true;
                        setVersion(parsed);                        
                    }
                    else if(!Arrays.equals(last5, EXT_HEADER))
                        igcInfo = parsed;
                }
            }
        }
        catch(IOException ioe) { }
        // An IOException ends the scan quietly; the result is true only if both $HW$ and $FW$ were
        // seen, and later duplicates overwrite earlier values.
        if(fw && hw)
        	return true;
        else
        	return false;
    }
    
    public final String getHardwareVersion() { return hardware; }
    public final void setHardwareVersion(String newHw) { hardware = newHw; }
}
