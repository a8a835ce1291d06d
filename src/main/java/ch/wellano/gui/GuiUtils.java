package ch.wellano.gui;

import gnu.io.CommPortIdentifier;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/**
 * The utils for the GUI project.
 */
public class GuiUtils {

    /**
     * This extracts the file extension from the given file.
     * 
     * @param f The file.
     * @return Returns the lower-case extension or null if there is none.
     */
    public static String getFileExtension(final File f) {
        String ext = null;
        final String s = f.getName();
        final int i = s.lastIndexOf('.');
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * This loads an icon resource from the classpath of this instance.
     * 
     * @param name The name of the resource.
     * @return Returns the icon or null on error.
     */
    public static ImageIcon loadIcon(final java.lang.String name) {
        final java.net.URL url = GuiUtils.class.getResource(name);
        if (url != null) {
            return new ImageIcon(url);
        }
        return null;
    }

    /**
     * This method lists the available serial ports.
     * 
     * @return Returns a String array of tty names.
     */
    public static String[] listSerialPorts() {
        final Enumeration<?> e = CommPortIdentifier.getPortIdentifiers();
        final TreeSet<CommPortIdentifier> wellSortedPorts = new TreeSet<CommPortIdentifier>(
                new PortNameComparator());
        while (e.hasMoreElements()) {
            CommPortIdentifier cpi = (CommPortIdentifier) (e.nextElement());
            if (cpi.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                wellSortedPorts.add(cpi);
            }
        }
        final List ports = new LinkedList(wellSortedPorts);
        final String[] s = new String[ports.size()];
        final Iterator iterator = ports.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            final CommPortIdentifier element = (CommPortIdentifier) iterator
                    .next();
            s[i] = element.getName();
            i += 1;
        }
        return s;
    }

    /**
     * This splits the given String by its pipes, removes any whitespaces from
     * the items and returns the list items in a String array.
     * 
     * @param line The single String to split by pipes ('|'). If you pass more
     *        than one pipe in a sequence, for example, "1||2", you will get
     *        empty items in between.
     * @return Returns a String array containing the split results. The smallest
     *         array possible has length 1.
     */
    public static String[] splitPipes(final String line) {
        final String[] s = line.split("\\|", -1);
        for (int i = 0; i < s.length; i++) {
            s[i] = s[i].trim();
        }
        return s;
    }
}
