package ch.wellano.gui;

final class DeviceLoaderThread extends Thread {
	private WELLANOApp app;
	
	DeviceLoaderThread(WELLANOApp app){
		super();
		this.app = app;
	}
	
	@Override
	public final void run() {
		
		app.connection.setHardwareProfile(app.configStore.getSettings().getHardwareProfile());
		app.connection.refresh();
		app.translations.setHardwareVersion(app.configStore.getSettings().getHwVersion());
	}
}
