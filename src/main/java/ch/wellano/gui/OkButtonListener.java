package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to react on pressing the OK button.
 */
final class OkButtonListener implements ActionListener {
	private DeviceConfigDialog        dialog;

	/**
	 * Regular constructor.
	 * @param dialog main dialog which has the OK button.
	 */
	OkButtonListener(DeviceConfigDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Notifies the dialog to accept the current data and closes the dialog
	 * window.
	 * @param event event indicating that the OK button was pressed.
	 */
	public final void actionPerformed(ActionEvent event) {
		dialog.cancelled = false;
		dialog.dispose();
	}
}
