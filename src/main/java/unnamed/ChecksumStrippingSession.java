/*
 * Wraps another PortSession and passes each overridden call straight to it. The one change is in
 * sendCommand: a reply that begins with '$' loses its '*' and everything after it. The overridden
 * methods never use this object's own inherited lock or port state, only the wrapped session's.
 */
package unnamed;

import gnu.io.SerialPort;

public final class ChecksumStrippingSession
extends PortSession {
    private PortSession delegate;
    
    public ChecksumStrippingSession(PortSession source) {
        this.delegate = source;
    }

    @Override
    public final void discardInput() {
        this.delegate.discardInput();
    }

    @Override
    public final void acquire() {
        this.delegate.acquire();
    }

    @Override
    public final SerialPort getPort() {
        return this.delegate.getPort();
    }

    @Override
    public final String sendCommand(String setting) {
        // Three cases after the wrapped call. A timeout reply of null stays null. A reply not
        // starting with '$' is returned whole. Otherwise the text is cut before the first '*', so
        // "$GPX,1*5A" becomes "$GPX,1", and a '$' reply with no '*' is left unchanged.
        setting = this.delegate.sendCommand(setting);
        if (setting == null) {
            return null;
        }
        if (!setting.startsWith("$")) {
            return setting;
        }
        // cut off the checksum part ('*' and after) of NMEA sentences
        int n = setting.indexOf('*');
        if (n < 0) {
            return setting;
        }
        return setting.substring(0, n);
    }

    @Override
    public final void release() {
        this.delegate.release();
    }

    @Override
    public final void sendLine(String setting) {
        this.delegate.sendLine(setting);
    }
}
