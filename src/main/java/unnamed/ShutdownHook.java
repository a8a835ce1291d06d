/*
 * Thread that BootloaderClient registers as a JVM shutdown hook; when it runs, it calls finish on
 * that client.
 */
package unnamed;

/**
 * This class' run method is called before the JVM is shutting down
 * 
 * 
 */
final class ShutdownHook extends Thread
{
	private BootloaderClient bootloader = null;
	
	/**
	 * Constructor
	 */
	ShutdownHook(BootloaderClient bootloader) {
		super();
		this.bootloader = bootloader;
	}
	
	/**
	 * Execute
	 */
	@Override
	public final void run()
	{
		bootloader.finish();
	}
}
