/*
 * Action listener that, on any event it receives, asks the log-dump file panel given at
 * construction to run its chooseFile step.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogDumpBrowseListener implements ActionListener {
	
	private LogDumpFilePanel lcPanel;
	
	LogDumpBrowseListener(LogDumpFilePanel panel, LogDumpDialog lpDialog) { 
		super();
		lcPanel = panel;
	}
	
	public void actionPerformed(ActionEvent arg0) {
		lcPanel.chooseFile();
	}

}
