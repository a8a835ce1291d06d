package ch.wellano.gui;

final class DeviceLoaderThread extends Thread {
	private WELLANOApp app;
	
	DeviceLoaderThread(WELLANOApp app){
		super();
		this.app = app;
	}
	
	@Override
	public final void run() {
		
		app.connection.openPort(app.configStore.getPropertyStore().getPort());
		app.connection.restart();
		app.translations.setLocale(app.configStore.getPropertyStore().getLocale());
	}
}
