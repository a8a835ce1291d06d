/*
 * Background thread that stops the application's connection, waits about one second, then starts
 * the same connection again.
 */
package ch.wellano.gui;

final class DelayedRestartThread extends Thread {
	private WELLANOApp app;
	
	DelayedRestartThread(WELLANOApp app) {
		super();
		this.app = app;
	}
	
	@Override
	public final void run() {
		app.connection.stop();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) { }
		app.connection.start();	
	}
}
