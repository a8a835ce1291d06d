/*
 * Swing action bound to a resource id whose click handler asks PortSession to choose a device list
 * file, with the main frame as the dialog parent.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import unnamed.PortSession;

final class SelectDeviceListAction extends ResourceAction {
 
	SelectDeviceListAction(WELLANOApp app, String id, ImageIcon icon) {
		super(id, null);
	}
	
	public final void actionPerformed(ActionEvent event) {
		PortSession.chooseFlarmdevFile(WELLANOApp.getMainFrame());
	}
}
