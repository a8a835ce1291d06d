/*
 * Swing action bound to a resource id whose click handler forwards to showLoadConfig on the
 * application object it was given.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

final class LoadConfigAction extends ResourceAction {
	private WELLANOApp app;
	
	LoadConfigAction(WELLANOApp app, String id, ImageIcon icon) {
		super(id, null);
		this.app = app;
	}
	
	public final void actionPerformed(ActionEvent event) {
		app.showLoadConfig();
	}
}
