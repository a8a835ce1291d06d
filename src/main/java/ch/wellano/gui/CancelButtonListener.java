package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to react on pressing the Cancel button.
 */
final class CancelButtonListener implements ActionListener {
	private DeviceConfigDialog        dialog;

	/**
	 * Regular constructor.
	 * @param dialog main dialog which has the Cancel button.
	 */
	CancelButtonListener(DeviceConfigDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Notifies the dialog to discard the current data and closes the dialog
	 * window.
	 * @param event event indicating that the cancel button was pressed.
	 */
	public final void actionPerformed(ActionEvent event) {
		dialog.cancelled = true;
		dialog.dispose();
	}
}
