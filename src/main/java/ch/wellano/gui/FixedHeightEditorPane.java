package ch.wellano.gui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

/**
 * used in LoadConfigPanel
 */
final class FixedHeightEditorPane extends JEditorPane {
	
	
	FixedHeightEditorPane(LoadConfigPanel loadConfigPanel, String mimeType, String text, LoadConfigDialog loadConfigDialog) {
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
