/*
 * Base for serial bootloaders. The constructor takes the port from a session and keeps its input
 * and output streams for subclasses to use. Subclasses report to one optional listener: state
 * changes notify it only when the number actually changes, and progress is forwarded on every
 * call. The finished flag can be raised from outside through finish() to signal completion.
 */
package unnamed;

import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

public abstract class BootloaderBase {
    
    protected Logger logger;
    private boolean finished;
    private int state = 0;
    private IntSink listener = null;
    protected SerialPort port = null;
    protected InputStream input;
    protected OutputStream output;

    
    public BootloaderBase(PortSession firmware) throws IOException {
        this.logger = Logger.getLogger("ch.wellano.bootload.AbstractBootloader");
        this.port = firmware.getPort();
        this.input = port.getInputStream();
        this.output = port.getOutputStream();
    }

    public final void finish() {
        this.finished = true;
    }

    public final boolean getFinished() {
        return this.finished;
    }

    public final int getState() {
        return this.state;
    }

    public final void setListener(IntSink listener) {
        this.listener = listener;
    }
    
    /**
     * Compares before assigning so that repeating a state fires no event; for example, at state 0,
     * setState(0) is silent and setState(3) notifies once with 3.
     */
    protected final void setState(int n) {
        boolean bl = false;
        if (n != this.state) {
            bl = true;
        }
        this.state = n;
        if (bl && this.listener != null) {
            this.listener.accept(n);
        }
    }
    
    protected final void notifyProgress(int n, int n2) {
        if (this.listener != null) {
            this.listener.accept(n, n2);
        }
    }
    
    protected final void setFinished(boolean value) {
        this.finished = false;
    }
}
