package unnamed;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the device stand-in (stubs/wellano-device.sh) on a pseudo-terminal for one test.
 */
public final class StandIn implements AutoCloseable {
    /** The pseudo-terminal of the tests that open the port themselves. */
    public static final String PORT = "/tmp/ttyWELLANO-test";

    private final Process process;
    private final String port;
    private SerialPort serial;

    public StandIn(String port, String... args) throws Exception {
        this.port = port;
        List<String> command = new ArrayList<>(Arrays.asList("stubs/wellano-device.sh", port));
        command.addAll(Arrays.asList(args));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = output.readLine()) != null && !line.contains("ready")) {
            System.out.println(line);
        }
        Thread drain = new Thread(() -> {
            try {
                output.lines().forEach(System.out::println);
            } catch (RuntimeException closed) {
                // the stand-in has ended
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    /** Opens the port as the program's listener does and hands it to a new session. */
    public PortSession open() throws Exception {
        serial = (SerialPort) CommPortIdentifier.getPortIdentifier(port).open("test", 0);
        serial.enableReceiveTimeout(200);
        PortSession session = new PortSession();
        session.setPort(serial);
        return session;
    }

    @Override
    public void close() throws Exception {
        if (serial != null) {
            serial.close();
        }
        process.destroy();
        process.waitFor();
    }
}
