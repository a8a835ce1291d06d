/*
 * Holds its session from construction until release. Acquire blocks while another thread holds the
 * session, so a protocol built on a second thread waits until the first one releases it.
 */
package unnamed;

/**
 * Base class for implementation of communication protocols of WELLANO devices.
 * 
 * To make sure that no two part of the programm try to use the PortSession (and thus the serial port) at once, the session is acquired when an instance is created 
 * using {@link PortSession#acquire()} and released with {@link #release()}.
 * 
 */
public abstract class BaseProtocol {
	protected PortSession session = null;

	/**
	 * To be called by subclass to aquire the session/the serial port.
	 */
	public BaseProtocol(PortSession session) {
		this.session = session;
		// Because acquiring happens here, no instance exists without holding the session.
		session.acquire();
	}
	
	public PortSession getSession() {
		return session;
	}

	/**
	 * Release the session/the serial port.
	 */
	public final void release() {
		session.release();
	}
	
}
