/*
 * Keeps a serial link to a device open on a background thread and reports its connection state to
 * registered StateListeners. run waits for the port to exist, opens it, finds a working baud rate
 * (fixed, or by trying several), then pings every 300 ms, going back to reconnecting after three
 * failed pings in a row or to an error state on an exception. The run thread holds the PortSession
 * itself and gives it up only inside yieldResource, once another thread has asked through
 * acquireExclusive. Each state change starts a ListenerNotifier chained to the previous one, so
 * listeners see changes in order.
 */
package unnamed;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class WellanoListener implements Runnable {
    Logger log;
    /**
     * Indexed by state number, so valid states are 0 to 9; setState with any other value throws
     * before the state changes.
     */
    private static final String[] STATE_NAMES = {"Not connected", "connecting",
                                                 "port in use", "no such port", "probing",
                                                 "connected", "suspended", "resetting",
                                                 "shutting down", "error"};

    private CommPortIdentifier portId;
    private PortSession session;
    List listeners = new LinkedList();

    /**
     * baudIndex selects an entry of BAUD_RATES, with 0 meaning scan; connectedBaud records the
     * rate that last answered, for logging.
     */
    private int state = 0, baudIndex, connectedBaud;
    /**
     * Volatile because caller threads write them while the run thread reads them between pings.
     */
    private volatile boolean exclusive = false,
                    stopRequested = false;

    /**
     * notifier is the most recent ListenerNotifier, handed to the next one so it can wait for it.
     */
    private Thread thread, notifier;

    //array WELLANO data rates
    //set first value as -1 for auto
    public static int[] BAUD_RATES = {-1,
                                      2400,
                                      4800,
                                      9600,
                                      19200,
                                      28800,
                                      38400,
                                      57600,
                                      115200};

    /**
     * setState(0) matches the initial state, so it only logs; no notification thread starts.
     */
    public WellanoListener(String portName, int baudIndex) {
        log = Logger.getLogger("ch.wellano.com.WELLANOListener");
        lookUpPort(portName);
        setState(0);
        this.baudIndex = baudIndex;
    }
    @Override
    public final void finalize() {
        stop();
    }
    /**
     * Only one run thread at a time; it is a daemon thread so it does not keep the JVM alive.
     */
    public final void start() {
        if (thread != null && thread.isAlive()) {
          log.log(Level.SEVERE, "Tried to start() WellaNoListener, but was already running!");
          return;
        }
        thread = new Thread(this);
        thread.setName("WELLANOListener");
        thread.setDaemon(true);
        thread.start();
    }
    /**
     * The interrupt cuts short any sleep in run, and join waits until run has closed the port and
     * cleared stopRequested.
     */
    public final void stop() {
        if (thread == null) return; // never started
        stopRequested = true;
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException ex) {
            System.out.println("Interrupted!");
        }
    }
    public final void restart() {
        stop();
        // looked up again once closed: the serial library drops the id of a port that was open while it listed the ports
        lookUpPort(getPortName());
        start();
    }
    /**
     * A missing port leaves portId null, which makes run wait in state 3, rechecking each second,
     * until a later lookup finds it.
     */
    public final void lookUpPort(String portName) {
        try {
            portId = CommPortIdentifier.getPortIdentifier(portName);
        } catch (NoSuchPortException e) {
            portId = null;
        }
    }

    public final String getPortName() {
        return portId == null ? "" : portId.getName();
    }
    /**
     * Returns null unless in state 5; otherwise takes the session through acquireExclusive before
     * wrapping it.
     */
    public final synchronized WellanoTextProtocol requestTextProtocol() {
        if (state != 5/*connected*/) {
          log.severe("TextProtocol requested, but not connected!");
          return null;
        }
        acquireExclusive();
        return new WellanoTextProtocol(session);
    }
    /**
     * The flag is raised only around session.acquire(): the run thread checks it in yieldResource
     * and releases the session then, and clearing it afterwards stops further releases.
     */
    public final synchronized PortSession acquireExclusive() {
        exclusive = true;
        session.acquire();
        exclusive = false;
        return this.session;
    }
    public final void addListener(StateListener listener) {
        listeners.add(listener);
    }
    /**
     * Notifies only on a real change; passing the previous notifier makes the new thread wait for
     * it, so order holds even though each change gets its own thread.
     */
    private void setState(int newState) {
        log.info("New state: " + STATE_NAMES[newState]);
        boolean change = newState != this.state;
        this.state = newState;
        if (change) (notifier = new ListenerNotifier(this, "Listener Notification Thread", newState, notifier)).start();
    }
    public final int getState() { return state; }
    /**
     * Counts the exclusive-access state 6 as connected, because yieldResource keeps the port open
     * while another thread uses it.
     */
    public final boolean isConnected() {
        return (state == 5 || state == 6);//5==connected;6==exclusive
    }
    public final void run() {
        stopRequested = false;
        session = new PortSession();
        // The session is held by this thread from here on, except inside yieldResource.
        session.acquire();

        //wait until the port exists
        SerialPort port = null;
        // Rechecked each second; setState(3) notifies only on the first pass since the state then
        // stays 3.
        while (portId == null && !stopRequested) {
            setState(3);//no such port
            try {//sleep briefly
              Thread.sleep(1000);
            } catch (InterruptedException ignore) {

            }
        }
        setState(1);//connecting
        log.info("Starting connection on port "+getPortName());
        // Repeats until open succeeds and sets state 4; a busy port is retried each second, and an
        // IOException sets state 9 and tries again.
        while (state != 4 && !stopRequested) {//4==probing

            try {
                port = (SerialPort) portId.open("WELLANO Communication", 0);
                session.setPort(port);
                try {
                    // A 200 ms receive timeout lets reads during pings return instead of blocking.
                    port.enableReceiveTimeout(200);
                }
                    catch (Throwable e) {
                    System.err.println("WELLANOListener.run(): "+e.getMessage());
                }

                setState(4);
            }
            catch (PortInUseException e) {
                setState(2);//Port in use by some other running application
                e.printStackTrace();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignore) {

                }
            }
            catch (IOException e) {
                log.log(Level.SEVERE, "Couldn't create stream in WELLANOListener!", e);
                setState(9);//9==FATAL_ERROR
            }
        }//while
        connection:
        while (!stopRequested) {

            // After an error the connection loop waits a second before reconfiguring the same
            // port.
            if (state == 9)
                try {
                    Thread.sleep(1000);//wait 1 sec, in order to not let it spin around too fast in case of error
                } catch (InterruptedException ex1) {
                }
            // A nonzero baudIndex fixes the rate; index 0, the -1 entry, scans instead.
            if (baudIndex != 0) {

                try {
                    port.enableReceiveTimeout(200);
                    port.setSerialPortParams(BAUD_RATES[baudIndex], SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                    connectedBaud = BAUD_RATES[baudIndex];
                    //delay
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException ignore) {

                    }
                }
                    catch (Throwable e) {
                    System.err.println("WELLANOListener.run(): "+e.getMessage());
                }

                // Pings until the device answers, yielding the session between tries; setState(5)
                // here is what ends the loop.
                while (state != 5  && !stopRequested) {//5==connected

                    try {
                        if (pingDevice()) setState(5);//5==connected
                    }//if
                    catch (Exception e) {
                        log.log(Level.SEVERE, "Error while pinging!", e);
                        setState(9);//9==FATAL_ERROR
                        // Returns to the top of the connection loop, which waits a second because
                        // the state is now 9.
                        continue connection;
                    }//catch
                    yieldResource();
                }//while

            }//if
            else {
                int i = 0;
                //loop until a baud rate answers the ping
                while (!(i == 1) && !stopRequested) {

                    // Tries the first six entries of Settings.baudCodes, each used as an index
                    // into BAUD_RATES, with a 30 ms delay before pinging; i becomes 1 on the first
                    // rate that answers, and the whole set repeats until one does.
                    for (int rate = 0; rate < 6 && !stopRequested; rate++) {
                        try {

                            try {
                                port.enableReceiveTimeout(200);
                            }
                                catch (Throwable e) {
                                System.err.println("WELLANOListener.run(): "+e.getMessage());
                            }
                            port.setSerialPortParams(BAUD_RATES[Settings.baudCodes[rate]],
                                                     SerialPort.DATABITS_8,
                                                     SerialPort.STOPBITS_1,
                                                     SerialPort.PARITY_NONE);
                        }//try
                        catch (UnsupportedCommOperationException ex3) {
                        }//catch

                        //delay
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException ignore) {

                        }//try catch ends

                        try {
                            if (pingDevice()) {
                                i = 1;
                                connectedBaud = BAUD_RATES[Settings.baudCodes[rate]];
                                break;
                            }
                        }
                        catch (IOException ex) {//should never happen
                            // Restarts the connection loop without changing state.
                            continue connection;
                        }
                        catch (Exception e) {
                            //should never happen
                            log.log(Level.SEVERE, "Error while pinging!", e);
                            setState(9);//9==fatal_error
                            continue connection;
                        }//try - catch
                        //yield the resource to the session, so it has the chance to switch to exclusive
                                  yieldResource();
                    }//for
                    yieldResource();
                }//while

            }//else
            // A stop during the baud search leaves before the connected state is set.
            if (stopRequested) break;
            log.info("Connected at "+connectedBaud);
            try {
                port.enableReceiveTimeout(200);
            }
                catch (UnsupportedCommOperationException ex) {

            }
            // After a fixed-rate connect the state is already 5, so this sends no second
            // notification.
            setState(5);//5==connected
            {//enter main loop
                // Counts consecutive failed pings; one good ping resets it. Example: fail, fail,
                // ok, fail leaves it at 1, and only three failures in a row drop the link.
                int errors = 0;
                while (state == 5 && !stopRequested) {//5==connected
                    try {
                        if (pingDevice()) {
                            errors = 0;
                        }//if
                        else {
                            errors++;
                            if (errors >= 3) {//connection lost
                                // Breaking out with state 4 sends control to the connection loop,
                                // which sets the baud rate and pings again on the same open port.
                                setState(4);//4==probing
                                log.info("Disconnected");
                                //wait a bit and then exit otherwise port stays open and blocks
                                try {
                                    Thread.sleep(200);

                                }//try
                                catch (InterruptedException ignore) {

                                }//try catch ends
                                break;
                            }//if
                        }//else
                    }//try
                    catch (Exception e) {
                        log.log(Level.SEVERE, "Error while pinging!", e);
                        // State 9 makes the connection loop wait a second before retrying on the
                        // same port.
                        setState(9);//9==fatal_error
                        break;
                    }//catch
                    //yield the resource to the session, so it has the chance to switch to exclusive
                    yieldResource();
                    // wait until next ping
                    try {
                        Thread.sleep(300);

                    }//try
                    catch (InterruptedException ignore) {

                    }//try catch ends
                }//while
            }//code block
        }//while loop
        try {
          // Runs on every exit path: the port is closed after a 100 ms pause, and stopRequested is
          // cleared so a later start runs again.
          setState(0);//unconnected
          if (port != null) {
            try{Thread.sleep(100);} catch (InterruptedException ignore) {/*wait 100ms*/}
            port.close();
          }
        } catch (Throwable ignore) { }
        stopRequested = false;
        log.info("Connection closed");
    }
    /**
     * Does nothing unless exclusive is set. Otherwise it records the port settings, releases the
     * session, reports state 6, waits 500 ms for the other thread to take it, then reacquires it,
     * discards leftover input and restores the old state and port settings, in case the other user
     * changed them.
     */
    private void yieldResource() {
        if (exclusive) {
            SerialPort port = session.getPort();
            int baud = port.getBaudRate();
            int stopBits = port.getStopBits();
            int dataBits = port.getDataBits();
            int timeout = port.getReceiveTimeout();
            int parity = port.getParity();
            int stat = state;
            log.info("Exclusive access requested, " +
                    " releasing resource lock");
            session.release();
            setState(6);//6==exclusive

            try {//wait sleep a bit so the other thread has a chance to get the resource
              Thread.sleep(500);
            } catch (InterruptedException ignore) {/*ok, resume*/}

            session.acquire();
            session.discardInput();
            setState(stat);
            log.info("Resource lock re-obtained");
            try {
              port.setSerialPortParams(baud, dataBits, stopBits, parity);
              port.enableReceiveTimeout(timeout);
            } catch (UnsupportedCommOperationException e) {/*ok*/}
        }//if
    }//method
    /**
     * Clears pending input, sends an empty line and two fixed command lines, and counts any
     * non-null reply to the last one as success; the reply's content is not checked. IOException
     * from the session reaches the caller.
     */
    private boolean pingDevice() throws IOException {
        session.discardInput();//clear input buffer
        String rtn;//string for return
        session.sendLine("");//clear cmd line
        session.sendLine("$PFLAP,R");
        rtn = session.sendCommand("$PFLAP,A");
        boolean ok = (rtn != null);
        return ok;
    }
}
