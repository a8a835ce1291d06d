package ch.wellano.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener that treats closing the dialog window like pressing Cancel.
 */
final class DialogCloseListener extends WindowAdapter {
	private DeviceConfigDialog        dialog;

	/**
	 * Regular constructor.
	 * @param dialog main dialog which is closing.
	 */
	DialogCloseListener(DeviceConfigDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Notifies the dialog to discard the current data and closes the dialog
	 * window.
	 * @param event event indicating that the dialog window is closing.
	 */
	@Override
	public final void windowClosing(WindowEvent event) {
		dialog.cancelled = true;
		dialog.dispose();
	}
}
