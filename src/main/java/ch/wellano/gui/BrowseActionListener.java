/*
 * Handles the Browse button. It opens the directory chooser at the current folder and, on
 * approval, stores the selection on the wizard. Only a directory updates the path field and the
 * saved property. refreshNextEnabled runs after every press, so a non-directory choice leaves Next
 * disabled.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFileChooser;

final class BrowseActionListener implements ActionListener
{
	private SettingsPanel panel;
	
	BrowseActionListener(SettingsPanel panel, IgcWizard o)
	{
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		panel.fileChooser.setCurrentDirectory(panel.wizard.file);
        if (panel.fileChooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION)
        {
			panel.wizard.file = panel.fileChooser.getSelectedFile();
        	if (panel.wizard.file.isDirectory())
        	{
        		panel.pathField
        				.setText(panel.wizard.file.getAbsolutePath());
 				Properties config = WELLANOApp.getProperties();
 				try
 				{
 					// The canonical path is saved. If resolving it throws, the property keeps its
 					// previous value.
 					config.setProperty("ch.wellano.gui.IgcWizard.path", panel.wizard.file.getCanonicalPath());
 				}
 				catch (IOException ex)
 				{
 				}
     		}
        }
        panel.refreshNextEnabled();
	}
}
