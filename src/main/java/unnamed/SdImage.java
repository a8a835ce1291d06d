package unnamed;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents an SD image consisting of a jump table
 * and a number of checksummed entries.
 */
public final class SdImage {
    private List entries = null;

    /**
     * Creates an empty image.
     */
    public SdImage() {
        entries = new LinkedList();
    }
    
    /**
     * Parses a complete SD image and extracts the jump table entries.
     * The JMP_TBL is defined as follows:
     *   <ul>
     *     <li>0: Magic (23ab)</li>
     *     <li>2: Number of entries</li>
     *     <li>4: Offsets of the entries, one int each</li>
     *   </ul>
     * Entries with an unknown type or a wrong checksum are skipped.
     */
    public static SdImage fromImage(ByteBuffer img) {
        SdImage wf = new SdImage();
        img.order(Settings.byteOrder);
        img.rewind();
        
        if (img.remaining() < 4)
            return null;
        
        // Check magic
        if ( img.getShort() != (short)0x23ab)
            return null;
        
        short numEntries = img.getShort();
        if (numEntries < 0 || numEntries > img.remaining() / 4)
            return null;
        int[] entryOffsets = new int[numEntries];
        ImageEntry wmEntry = null;
        for (int i=0; i<numEntries; i++)
            entryOffsets[i] = img.getInt();
        
        for (int i=0; i<numEntries; i++) {
            if (entryOffsets[i] < 0 || entryOffsets[i] > img.limit() - 16) {
                System.err.println("Entry offset out of range in SDImage.fromImage()!");
                continue;
            }
            img.position(entryOffsets[i]);
            
            // Decode header
            short entryType = img.getShort();   // Type of entry
            int dataSize = img.getInt();      // Size of following data
            short providedChecksum = img.getShort();
            
            if (dataSize < 0 || dataSize > img.limit() - (entryOffsets[i] + 16)) {
                System.err.println("Entry size out of range in SDImage.fromImage()!");
                continue;
            }
            
            // Get a view to the entry; data starts 16 bytes after the header start
            img.position(entryOffsets[i] + 16);
            ByteBuffer entry = img.slice();
            entry.limit(dataSize);
                        
            switch (entryType) {
                case 0: // named firmware entry
                    wmEntry = new NamedEntry(entry);
                    if ( wmEntry.computeChecksum() == (providedChecksum & 0x0000ffff) )
                        wf.addEntry(wmEntry);
                    break;
                case 2: // extended firmware entry
                    wmEntry = new ExtendedEntry(entry);
                    if ( wmEntry.computeChecksum() == (providedChecksum & 0x0000ffff) )
                        wf.addEntry(wmEntry);
                    break;
                default:
                    System.err.println("Unknown entry type in SDImage.fromImage()!");
                    break;
            }
            
        }
        return wf;
    }

    private void addEntry(ImageEntry me) {
        entries.add(me);
    }
    
    /**
     * Returns an array of all entries of the image.
     */
    public final ImageEntry[] getEntries() {
        ImageEntry[] ret = new ImageEntry[entries.size()];
        Iterator it = entries.iterator();
        int i = 0;
        while (it.hasNext()) {
            ret[i] = (ImageEntry)it.next();
            i++;
        }
        return ret;
    }
}
