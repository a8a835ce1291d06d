/*
 * Performs a cancel off the calling thread: it sets the download panel's cancelled flag, waits for
 * its dump thread to finish if one exists, then hides the wizard window.
 */
package ch.wellano.gui;

/**
 * Launch thread to exit download
 */
final class LogDumpCancelThread extends Thread {
	private DownloadPanel owner;
	
	
	LogDumpCancelThread(DownloadPanel owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	
	@Override
	public final void run() {
		owner.cancelled = true;
		if(null != owner.dumpThread) {
			try {
				owner.dumpThread.join();
			} catch (InterruptedException e) {
				
			}
		}
		owner.getOwner().setVisible(false);
	}
}
