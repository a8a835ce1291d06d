/*
 * Polls the clear-memory status every 250 ms on its own thread, passing each reading to the
 * progress display. Reaching 100, a 120 s overall limit or 10 s without a successful reading ends
 * polling. The display is then disposed, the protocol released and a coded message shown.
 */
package ch.wellano.gui;

import java.io.IOException;
import java.util.logging.Logger;

import unnamed.WellanoTextProtocol;

/** Thread to check clear flash status and dispose the dialog */
final class ClearFlashThread extends Thread {
	private WELLANOApp app;
	private WellanoTextProtocol clearingProtocol;
	private ProgressDisplay		progressListener;
	
	ClearFlashThread(WELLANOApp app, WellanoTextProtocol clearingProtocol, ProgressDisplay progressListener) {
		super();
		this.app = app;
		this.clearingProtocol = clearingProtocol;
		this.progressListener = progressListener;
	}
	
	@Override
	public final void run() {
		Logger logger = Logger.getLogger("ch.wellano.com.TextProtocol");
		int status = 0;
		long millis = System.currentTimeMillis(); // Measure time since start of clearing
		long millisW = System.currentTimeMillis(); // Measure time since last update of progress

		try {
			while (status < 100) {
				try { sleep(250); } catch (InterruptedException e) {}
				if (System.currentTimeMillis() - millis > 120000) throw new IOException("Process took too long");
				// millisW only advances on a successful read, so repeated read failures end in
				// this timeout.
				if (System.currentTimeMillis() - millisW > 10000) throw new IOException("Wellano does not send progress anymore");
				try {
					status = clearingProtocol.getClearMemoryStatus();
					millisW = System.currentTimeMillis(); // Update time since last successful update of progress
					if (progressListener != null) progressListener.setProgress(status);
				} catch (IOException e1) {
					// Keep repeating
				}
			}
			progressListener.progressDialog.dispose();
			clearingProtocol.release();
			// A reading above 100 also ends the loop but skips the success message; for example,
			// 101 shows nothing.
			if (status == 100) {
				logger.info("Clearing succeeded");
				ErrorDialogs.showCodeMessage(app.mainFrame, 8);
			}
		} catch (IOException e) {
			logger.info("IOexception while clearing");
			progressListener.progressDialog.dispose();
			clearingProtocol.release();
			// Either timeout lands here and shows code 5 rather than success code 8.
			ErrorDialogs.showCodeMessage(app.mainFrame, 5);
		}
	}
}
