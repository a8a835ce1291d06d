/*
 * Action that opens a fixed shop web page in the system's default browser.
 */
package ch.wellano.gui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

final class OpenShopAction extends ResourceAction {
	
	OpenShopAction(WELLANOApp app, String id, ImageIcon icon) {
		super(id, null);
	}
	
	public final void actionPerformed(ActionEvent event) {
		try {
			Desktop.getDesktop().browse( new URI("http://shop.example/") );
		} catch (Exception e) {
			// Failures such as missing desktop support are only logged, so the action then does
			// nothing.
			Logger.getLogger("ch.wellano.com.WELLANOApp").info("Couldn't open browser: " + e.getMessage());
		}
	}
}
