/*
 * Editor pane whose maximum height is pinned to its preferred height, so the settings page's
 * vertical Box never stretches it taller.
 */
package ch.wellano.gui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

final class SettingsEditorPane extends JEditorPane
{
	SettingsEditorPane(SettingsPanel sp, String str1, String str2, IgcWizard o)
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
