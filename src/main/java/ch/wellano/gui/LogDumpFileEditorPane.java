package ch.wellano.gui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

/**
 * used in LogDumpFilePanel
 */
final class LogDumpFileEditorPane extends JEditorPane {
	
	
	LogDumpFileEditorPane(LogDumpFilePanel logDumpFilePanel, String mimeType, String text, LogDumpDialog logDumpDialog) {
		super(mimeType, text);
	}
	
	
	/**
	 * Limits the maximum height to the preferred height.
	 */
	@Override
	public final Dimension getMaximumSize() {
		Dimension dim = super.getMaximumSize();
		
		dim.height = super.getPreferredSize().height;
		
		return dim;
	}
}
