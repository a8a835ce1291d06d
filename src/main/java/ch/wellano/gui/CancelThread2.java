package ch.wellano.gui;

/**
 * Launch thread to exit download
 */
final class CancelThread2 extends Thread {
	private DownloadPanel owner;
	
	
	CancelThread2(DownloadPanel owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	
	@Override
	public final void run() {
		LogDumpDialog dialog = owner.dialog;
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
