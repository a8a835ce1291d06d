/*
 * Drives the whole GUI program, which needs a display, against a StandIn serial device. Class
 * setup writes a properties file naming the port, starts the StandIn and the app, and answers the
 * first-connect dialogs so the device list gets its first row. All tests share that one running
 * app, its connection and the device list file, so NAME_ASCENDING order matters: later tests count
 * rows added since earlier ones and wait for the reconnects those tests cause. Connects and file
 * writes happen on other threads, so the tests poll with await.
 */
package ch.wellano.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.PortSession;
import unnamed.MemoryPage;
import unnamed.StandIn;
import unnamed.WellanoConnection;
import unnamed.WellanoTextProtocol;

/**
 * The program as it starts (it needs a display), connected to the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppTest {
    /**
     * This port name goes into the properties file, and the StandIn of the setup listens on it.
     */
    static final String APP_PORT = "/tmp/ttyWELLANO-app";
    /**
     * Every file the tests create lives under this directory, including the device list chosen in
     * the file dialog at setup.
     */
    static File work = new File("target/apptest").getAbsoluteFile();
    static File deviceList = new File(work, "devices.csv");
    static StandIn device;

    /**
     * Polls up to 200 times, 100 ms apart, so it waits about 20 seconds. It then asserts once
     * more, so a condition that never holds fails the test instead of hanging.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A missing or unreadable file counts as zero lines, which lets the setup poll before the file
     * exists.
     */
    static List<String> deviceListLines() {
        try {
            return Files.readAllLines(deviceList.toPath());
        } catch (Exception e) {
            return List.of();
        }
    }

    /**
     * Connection state 5 is the value every test waits for before talking to the device.
     */
    static boolean connected() {
        return WELLANOApp.getConnection().getState() == 5;
    }

    /**
     * Assumes the main frame's content pane uses a BorderLayout with a JLabel in the south slot;
     * any other layout makes the casts throw.
     */
    static String statusText() {
        BorderLayout layout = (BorderLayout) WELLANOApp.getMainFrame().getContentPane().getLayout();
        return ((JLabel) layout.getLayoutComponent(BorderLayout.SOUTH)).getText();
    }

    static JDialog awaitDialog() throws InterruptedException {
        JDialog[] shown = new JDialog[1];
        // anyMatch stops at the first showing JDialog. The assignment inside the predicate records
        // that dialog for the caller, and the null test around it always passes.
        await(() -> Arrays.stream(Window.getWindows())
            .anyMatch(w -> w instanceof JDialog && w.isShowing() && (shown[0] = (JDialog) w) != null));
        return shown[0];
    }

    /**
     * Runs once before all tests. No device list path is stored yet, so the first connect shows a
     * message and then a file chooser. The method dismisses the message, picks deviceList in the
     * chooser, and waits for the file to be written and the connection to settle.
     */
    @BeforeClass
    public static void startTheProgram() throws Exception {
        work.mkdirs();
        deviceList.delete();
        Properties properties = new Properties();
        properties.setProperty("ch.wellano.gui.GUIConfig.port", APP_PORT);
        // The properties file path is built from the APPDATA environment variable with
        // backslashes, so that variable must be set.
        try (FileOutputStream out = new FileOutputStream(System.getenv("APPDATA") + "\\Wellano\\FLARMtool.properties")) {
            properties.store(out, null);
        }
        device = new StandIn(APP_PORT, "SER=5150");
        WELLANOApp.getInstance();
        // no device list file is chosen yet: the connect asks for one, while the status bar tells the state
        JDialog message = awaitDialog();
        // The status bar already reports the connection while the message is showing.
        assertEquals(APP_PORT + ": connected", statusText());
        SwingUtilities.invokeAndWait(message::dispose);
        // The chooser dialog holds the JFileChooser as the first component of its content pane.
        JFileChooser chooser = (JFileChooser) awaitDialog().getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(deviceList);
            chooser.approveSelection();
        });
        // Six lines are the five header lines that writeFlarmdevEntry writes into a new file, plus
        // one device row.
        await(() -> deviceListLines().size() == 6);
        await(AppTest::connected);
    }

    @AfterClass
    public static void stopTheStandIn() throws Exception {
        device.close();
    }

    @Test
    public void a_connectAddsTheDeviceToTheListAndEnablesTheMenu() {
        List<String> lines = deviceListLines();
        assertTrue(lines.get(0).startsWith("#"));
        // Index 5 is the first row after the header. Fields follow writeFlarmdevEntry: record kind
        // 2, hardware version, serial, then SWVER, the radio id as six upper-case hex digits,
        // CALLSIGN, ACFT, NMEAOUT in hex (61 is 97), OBSTDB and OBSTEXP.
        assertEquals("2,Wellano-IGC06,5150,SWVER=6.0.1,ID=DD8F12,CALLSIGN=HB-1234,ACFT=1,NMEAOUT=61,"
            + "OBSTDB=2027-06-30,OBSTEXP=2027-06-30", lines.get(5));
        assertTrue(PortSession.deviceSettingsAction.isEnabled());
        assertTrue(PortSession.igcDownloadAction.isEnabled());
        assertTrue(PortSession.eraseMemAction.isEnabled());
    }

    @Test
    public void b_selectedFlightsAreDownloaded() throws Exception {
        File folder = new File(work, "igc");
        folder.mkdirs();
        Arrays.stream(folder.listFiles()).forEach(File::delete);
        IgcWizard wizard = new IgcWizard(WELLANOApp.getMainFrame());
        wizard.file = folder;
        // run is called directly instead of starting a thread, so the fetch finishes before the
        // next line.
        new FetchRecordsThread(wizard.recordsPage).run();
        SwingUtilities.invokeAndWait(() -> { }); // the rows are added on the event thread
        RecordsTableModel rows = wizard.recordsPage.tableModel;
        assertEquals(3, rows.getRowCount());
        assertEquals("2026-07-03", rows.getValueAt(0, 2));
        assertEquals("10:15:00", rows.getValueAt(0, 3));

        // Rows 0 and 2 are downloaded, so exactly two files are expected in the folder.
        wizard.downloadPage.downloadRecord(0);
        wizard.downloadPage.downloadRecord(2);
        int lines = deviceListLines().size();
        // Closing the wizard makes the app reconnect, and each reconnect appends one device row;
        // the count is taken just before that.
        new IgcWizardCloseListener(wizard).windowClosed(null);

        File first = new File(folder, "2026-07-03-XWL-005150-01.igc");
        // ISO-8859-1 maps each byte to one char, so the text length equals the file's byte count,
        // which column 4 shows as a decimal string.
        String text = new String(Files.readAllBytes(first.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("AXWL"));
        assertTrue(text.endsWith("\r\n"));
        assertEquals(rows.getValueAt(0, 4), Integer.toString(text.length()));
        // The file's modification time must equal the record's start time read as UTC.
        assertEquals(LocalDateTime.of(2026, 7, 3, 10, 15).toInstant(ZoneOffset.UTC).toEpochMilli(), first.lastModified());
        assertEquals(2, folder.list().length);
        await(() -> deviceListLines().size() == lines + 1 && connected()); // the reconnect is loaded
    }

    @Test
    public void c_theFlashIsDumpedToAFile() throws Exception {
        // 528 bytes, the page size also used in the dump length check below.
        byte[] written = new byte[528];
        Arrays.fill(written, (byte) 0x5A);
        WellanoTextProtocol text = WELLANOApp.getConnection().requestTextProtocol();
        WellanoConnection binary = text.enterBinaryMode();
        // The dump later expects these bytes at byte offset 5 * 528 = 2640.
        MemoryPage page = new MemoryPage(5, 528, 5 * 528);
        page.getData().put(written);
        assertTrue(binary.writeBlock(page));
        binary.restart();
        // Releasing the text protocol hands the port back to the app after the binary-mode
        // restart.
        text.release();
        Thread.sleep(1000);
        await(AppTest::connected);

        File dump = new File(work, "flash.dmp");
        WELLANOApp.getProperties().remove("ch.wellano.gui.LogDump.path");
        LogDumpDialog dialog = new LogDumpDialog(WELLANOApp.getMainFrame());
        // With no stored dump path, the dialog keeps its Next button disabled.
        assertFalse(dialog.getNextButton().isEnabled()); // no file is chosen yet
        Files.write(dump.toPath(), new byte[0]);
        WELLANOApp.getProperties().setProperty("ch.wellano.gui.LogDump.path", dump.getPath());
        // The binary speed must come from this stored preference, which the dump's baudRate then
        // reports.
        WELLANOApp.getConfigStore().getPropertyStore().setBinarySpeed(38400); // chosen before
        LogDumpDialog chosen = new LogDumpDialog(WELLANOApp.getMainFrame());
        SwingUtilities.invokeAndWait(chosen.getNextButton()::doClick);
        chosen.downloadPanel.dumpThread.join();
        assertEquals(38400, chosen.downloadPanel.baudRate);
        byte[] flash = Files.readAllBytes(dump.toPath());
        // The whole flash is dumped: 4096 pages of 528 bytes each.
        assertEquals(4096 * 528, flash.length);
        assertArrayEquals(written, Arrays.copyOfRange(flash, 5 * 528, 6 * 528));
        byte[] erased = new byte[528];
        Arrays.fill(erased, (byte) 0xFF);
        // Page 0 was never written and reads back as all 0xFF.
        assertArrayEquals(erased, Arrays.copyOfRange(flash, 0, 528));
        Thread.sleep(1000);
        await(AppTest::connected);
    }

    @Test
    public void d_chosenPortAndLanguageTakeEffect() throws Exception {
        PropertyStore preferences = WELLANOApp.getConfigStore().getPropertyStore();
        int lines = deviceListLines().size();
        // Opening and cancelling the dialog must leave the connection usable; the restart then
        // reopens the port and adds one row.
        PrefsDialog dialog = new PrefsDialog(WELLANOApp.getMainFrame(), preferences); // lists the ports
        new PrefsCancelListener(dialog).actionPerformed(null);
        WELLANOApp.getConnection().restart(); // as after the device settings: the port is opened again
        await(() -> deviceListLines().size() == lines + 1 && connected());

        dialog = new PrefsDialog(WELLANOApp.getMainFrame(), preferences);
        // Index 0 of the language list is chosen, and the status text below must then be
        // "verbunden".
        dialog.languageCombo.setSelectedIndex(0); // the port in use stays chosen
        new PrefsOkListener(dialog).actionPerformed(null);
        // Run on this thread so the reconnect completes here; it adds the second new row.
        new ReconnectThread(WELLANOApp.getInstance()).run();
        await(() -> deviceListLines().size() == lines + 2);
        await(() -> statusText().equals(APP_PORT + ": verbunden"));
        assertTrue(deviceListLines().get(lines + 1).startsWith("2,Wellano-IGC06,5150,"));

        // A second StandIn on StandIn.PORT with serial 6060. The connection is stopped before
        // try-with-resources closes that device.
        try (StandIn second = new StandIn(StandIn.PORT, "SER=6060")) {
            preferences.setPort(StandIn.PORT);
            new ReconnectThread(WELLANOApp.getInstance()).run();
            // The newest row must come from the second device, which shows the app followed the
            // changed port.
            await(() -> deviceListLines().get(deviceListLines().size() - 1).startsWith("2,Wellano-IGC06,6060,"));
            assertEquals(StandIn.PORT, WELLANOApp.getConnection().getPortName());
            // The German texts show the language choice reached both actions and the frame title.
            assertEquals("Geräteeinstellungen...", PortSession.deviceSettingsAction.getValue(Action.NAME));
            assertEquals("WELLANO Werkzeug", WELLANOApp.getMainFrame().getTitle());
            WELLANOApp.getConnection().stop();
        }
    }

    @Test
    public void e_anIcaoIdThatIsNotHexFallsBackToAuto() {
        DeviceConfigPanel panel = new DeviceConfigPanel();
        unnamed.WellanoSettings settings = new unnamed.WellanoSettings();
        settings.setId(0x4B1A2C);
        panel.showConfig(settings);
        assertEquals("4B1A2C", panel.icaoField.getText());
        // One non-hex digit makes the whole field read back as 0xFFFFFF.
        panel.icaoField.setText("4B1A2Z");
        assertEquals(0xFFFFFF, panel.readConfig(settings).getId());

        // A range of 1000 leaves the field empty. readConfig must then keep the value already in
        // settings rather than clear it.
        settings.setRange(1000); // out of the range the field shows: it stays empty
        DeviceConfigPanel unshown = new DeviceConfigPanel();
        unshown.showConfig(settings);
        assertEquals(1000, unshown.readConfig(settings).getRange());
    }
}
