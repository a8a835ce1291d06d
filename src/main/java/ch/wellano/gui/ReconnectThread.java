package ch.wellano.gui;

final class ReconnectThread extends Thread {
	private WELLANOApp app;
	
	ReconnectThread(WELLANOApp app){
		super();
		this.app = app;
	}
	
	@Override
	public final void run() {
		
		// the serial library lists the port in use again only once it is closed
		if (app.connection.getPortName().equals(app.configStore.getPropertyStore().getPort())) app.connection.stop();
		app.connection.lookUpPort(app.configStore.getPropertyStore().getPort());
		app.connection.restart();
		app.translations.setLocale(app.configStore.getPropertyStore().getLocale());
	}
}
