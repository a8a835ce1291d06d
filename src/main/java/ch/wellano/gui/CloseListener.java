/*
 * Closes an AboutDialog when its button fires by disposing the dialog, which frees its window
 * resources.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disposes the about dialog
 */
final class CloseListener implements ActionListener {
	private AboutDialog dialog;
	
	
	CloseListener(AboutDialog dialog) {
		this.dialog = dialog;
	}
	
	
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
