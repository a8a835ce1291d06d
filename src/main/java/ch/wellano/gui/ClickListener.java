package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClickListener implements ActionListener {
	
	private LogDumpFilePanel lcPanel;
	
	ClickListener(LogDumpFilePanel panel, LogDumpDialog lpDialog) { 
		super();
		lcPanel = panel;
	}
	
	public void actionPerformed(ActionEvent arg0) {
		lcPanel.chooseFile();
	}

}
