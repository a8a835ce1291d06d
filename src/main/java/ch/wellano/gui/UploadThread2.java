package ch.wellano.gui;

import java.io.IOException;
import java.util.logging.Logger;

import unnamed.WellanoConnection;
import unnamed.WellanoTextProtocol;
import unnamed.ImageException;

final class UploadThread2 extends Thread {
	private UploadPanel panel;

	UploadThread2(UploadPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.statusLabel.setText(panel.transmittingText);
		panel.getOwner().getBackButton().setEnabled(false);
		panel.getOwner().getNextButton().setEnabled(false);
		WellanoTextProtocol connWrapper = WELLANOApp.getConnection().requestTextProtocol();
		WellanoConnection interface_ = null;
		try {
			// Enter binary mode
			interface_ = connWrapper.enterBinaryMode();

			if (!interface_.setBaudRate(panel.baudIndex)) {
				throw new IOException("Baudrate command failed");
			}

			panel.database.upload(interface_, new UploadProgressListener(panel));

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
			if (interface_ != null)
				try {
					interface_.restart();
				} catch (IOException e) {
					/* ignore */
				}

			connWrapper.release();
			panel.repaint();
		}
	}
}
