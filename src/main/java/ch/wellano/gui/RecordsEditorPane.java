/*
 * Editor pane whose maximum height is pinned to its preferred height, so a vertical Box never
 * stretches it taller while its width stays free.
 */
package ch.wellano.gui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

final class RecordsEditorPane extends JEditorPane
{
	RecordsEditorPane(RecordsPanel rp, String str1, String str2, IgcWizard o)
	{
		super(str1, str2);
	}
	
	public final Dimension getMaximumSize()
	{
		Dimension size = super.getMaximumSize();
		size.height = super.getPreferredSize().height;
		return size;
	}
}
