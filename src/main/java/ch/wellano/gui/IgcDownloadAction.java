/*
 * A menu and toolbar action that asks the application to show the IGC download wizard when it is
 * triggered.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

final class IgcDownloadAction extends ResourceAction {
	private WELLANOApp app;

	IgcDownloadAction(WELLANOApp app, String string, ImageIcon icon) {
		super(string, null);
		this.app = app;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.app.showIgcDownload();
	}
}
