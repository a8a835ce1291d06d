/*
 * Orders serial port identifiers by name: when both names start with COM in any case, they sort by
 * the number after those three letters; every other pair sorts by plain String comparison.
 * GuiUtils.listSerialPorts uses this ordering for its TreeSet.
 */
package ch.wellano.gui;

import gnu.io.CommPortIdentifier;

import java.util.Comparator;

/**
 * This compares port designators by their numbers...
 */
final class PortNameComparator implements Comparator {

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public final int compare(final Object o1, final Object o2) {
        if (o1 == null || o1 == null || !(o1 instanceof CommPortIdentifier)
                || !(o2 instanceof CommPortIdentifier)) {
            return 0;
        }
        final String str1 = (((CommPortIdentifier) o1).getName());
        final String str2 = (((CommPortIdentifier) o2).getName());
        try {
            if ((str1.toUpperCase().startsWith("COM")) //$NON-NLS-1$
                    && (str2.toUpperCase().startsWith("COM"))) //$NON-NLS-1$
            {
                // For COM3 against COM10 this compares 3 with 10 and returns -1, so COM3 comes
                // first, where string order would put COM10 first.
                if (Integer.parseInt(str1.substring(3)) > Integer
                        .parseInt(str2.substring(3))) {
                    return 1;
                }
                return -1;
            }
            return str1.compareTo(str2);
        } catch (final Exception e) {
            return 0;
        }
    }
}
