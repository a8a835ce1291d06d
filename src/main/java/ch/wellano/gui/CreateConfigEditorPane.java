/*
 * Editor pane built from a content type and text that reports its preferred height as its maximum
 * height, so a vertical Box never stretches it taller while its width stays free.
 */
package ch.wellano.gui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

final class CreateConfigEditorPane extends JEditorPane {

	CreateConfigEditorPane(CreateConfigPanel wp, String string, String translateString, CreateConfigDialog dialog) {
		super(string, translateString);
	}

	@Override
	public final Dimension getMaximumSize() {
		Dimension ret = super.getMaximumSize();
		ret.height = super.getPreferredSize().height;
		return ret;
	}
}
