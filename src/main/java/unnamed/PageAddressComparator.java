/*
 * Orders memory pages by ascending byte address; the constructor ignores both of its arguments.
 */
package unnamed;

import java.util.Comparator;

final class PageAddressComparator implements Comparator {
        PageAddressComparator(MemoryImageStream is, MemoryImage i) { }
        
        public final int compare(Object o1, Object o2) {
            MemoryPage p1 = (MemoryPage)o1;
            MemoryPage p2 = (MemoryPage)o2;
            if (p1.getAddress() < p2.getAddress()) {
                return -1;
            } else if (p1.getAddress() == p2.getAddress()) {
                // Pages with the same address compare as equal, so a TreeSet using this comparator
                // keeps only one of them.
                return 0;
            } else {
                return 1;
            }
        }
    }
