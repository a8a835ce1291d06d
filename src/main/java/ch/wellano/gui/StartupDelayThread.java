package ch.wellano.gui;

final class StartupDelayThread extends Thread {
	private WELLANOApp app;
	
	StartupDelayThread(WELLANOApp app) {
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
