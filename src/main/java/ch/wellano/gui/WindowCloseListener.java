package ch.wellano.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * shuts the application down when the main window is closed.
 */
final class WindowCloseListener extends WindowAdapter {
	WindowCloseListener(MainFrame mainFrame) {
	}

	@Override
	public final void windowClosing(WindowEvent evt) {
		WELLANOApp.getInstance().shutdown();
	}
}
