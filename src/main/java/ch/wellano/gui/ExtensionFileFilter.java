/*
 * Limits a file chooser to directories and to files whose extension, ignoring case, matches one of
 * the given list.
 */
package ch.wellano.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A filename filter that accepts directories and files with the given extensions.
 */

public final class ExtensionFileFilter extends FileFilter
{
    private String[] extensions = null;

    public ExtensionFileFilter(String[] exts)
    {
        this.extensions = exts;
    }

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     */
    @Override
    public final boolean accept(File f)
    {
        // Directories always pass, so the user can still navigate into them.
        if (f.isDirectory()) { return true; }

        String extension;

        // A file for which no extension is found (null) is rejected.
        if ((extension = GuiUtils.getFileExtension(f)) != null)
        {
            for (int i=0; i < this.extensions.length; i++)
            {
                if (extension.equalsIgnoreCase(this.extensions[i]))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Return a description listing the accepted extensions.
     */
    @Override
    public final String getDescription()
    {
        // Each entry gets a "*." prefix, e.g. {"hex", "fw"} gives "*.hex, *.fw", so the array
        // needs at least one entry.
        String description = "*." + this.extensions[0];

        for (int i = 1; i < this.extensions.length; i++)
        {
            description += ", *." + this.extensions[i];
        }

        return description;
    }
}
