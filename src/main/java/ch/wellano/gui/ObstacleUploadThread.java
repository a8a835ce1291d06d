/*
 * Uploads obstacle data to the device on a background thread for an upload wizard page. It shows
 * the transmitting status and disables navigation, borrows the text protocol, switches to binary
 * mode, sets the panel's chosen baud rate, and runs the panel's uploader with an
 * UploadProgressListener on the panel. On success, Next is enabled and Cancel and Back are
 * disabled. An I/O failure shows the failure text, and an ImageException shows the no-licence
 * text; both are logged.
 */
package ch.wellano.gui;

import java.io.IOException;
import java.util.logging.Logger;

import unnamed.WellanoConnection;
import unnamed.WellanoTextProtocol;
import unnamed.ImageException;

final class ObstacleUploadThread extends Thread {
	private UploadPanel panel;

	ObstacleUploadThread(UploadPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.statusLabel.setText(panel.transmittingText);
		panel.getOwner().getBackButton().setEnabled(false);
		panel.getOwner().getNextButton().setEnabled(false);
		WellanoTextProtocol textProtocol = WELLANOApp.getConnection().requestTextProtocol();
		WellanoConnection binaryProtocol = null;
		try {
			// Enter binary mode
			binaryProtocol = textProtocol.enterBinaryMode();

			// A false reply is turned into an IOException so it follows the same failure path as a
			// broken link.
			if (!binaryProtocol.setBaudRate(panel.baudIndex)) {
				throw new IOException("Baudrate command failed");
			}

			panel.uploader.upload(binaryProtocol, new UploadProgressListener(panel));

			panel.textPane.setText(panel.successText);
			panel.progressBar.setVisible(false);
			panel.statusLabel.setVisible(false);

			panel.getOwner().getNextButton().setEnabled(true);
			panel.getOwner().getCancelButton().setEnabled(false);
			panel.getOwner().getBackButton().setEnabled(false);
		} catch (IOException e) {
			panel.showMessage(panel.failureText);

			Logger logger = Logger
					.getLogger("ch.wellano.gui.ObstacleWizard.UploadPanel");
			logger.info("Obst update failed: " + e.getMessage());
		} catch (ImageException e) {
			panel.showMessage(panel.noLicenceText);

			Logger logger = Logger
					.getLogger("ch.wellano.gui.ObstacleWizard.UploadPanel");
			logger.info("Obst update failed: " + e.getMessage());
		} finally {
			// The device is restarted only if binary mode was entered, and an error here is
			// ignored so that the text protocol is still released.
			if (binaryProtocol != null)
				try {
					binaryProtocol.restart();
				} catch (IOException e) {
					/* ignore */
				}

			textProtocol.release();
			panel.repaint();
		}
	}
}
