/*
 * Forwards each click of a LoadConfigPanel's Browse button to that panel's chooseFile, which runs
 * the file chooser loop.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the file chooser of a LoadConfigPanel
 */
final class BrowseListener implements ActionListener {
	private LoadConfigPanel panel;
	
	
	BrowseListener(LoadConfigPanel panel, LoadConfigDialog dialog) {
		this.panel = panel;
	}
	
	
	public final void actionPerformed(ActionEvent event) {
		panel.chooseFile();
	}
}
