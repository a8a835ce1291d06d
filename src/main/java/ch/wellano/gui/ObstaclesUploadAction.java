/*
 * A menu and toolbar action that asks the application to show the obstacle upload wizard when it
 * is triggered.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

final class ObstaclesUploadAction extends ResourceAction {
	private WELLANOApp app;

	ObstaclesUploadAction(WELLANOApp app, String string, ImageIcon icon) {
		super(string, null);
		this.app = app;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.app.showObstaclesUpload();
	}
}
