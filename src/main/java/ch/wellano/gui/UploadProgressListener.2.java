package ch.wellano.gui;

import unnamed.PairSink;

final class UploadProgressListener implements PairSink {
	private UploadPanel panel;

	UploadProgressListener(UploadPanel panel) {
		this.panel = panel;
	}

	public final void accept(int value, int maximum) {
		panel.progressBar.setMaximum(maximum);
		panel.progressBar.setValue(value);
	}
}
