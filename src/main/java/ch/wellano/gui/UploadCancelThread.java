package ch.wellano.gui;

final class UploadCancelThread extends Thread {
	private UploadPanel panel;

	UploadCancelThread(UploadPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.uploader.cancel();

		// wait for the upload thread to finish
		if (null != panel.uploadThread) {
			try {
				panel.uploadThread.join();
			} catch (InterruptedException e) {
				// Interrupted: We were interrupted while waiting for the upload
				// thread, so we just assume that the upload thread is over
			}
		}

		panel.getOwner().setVisible(false);
	}
}
