package ch.wellano.gui;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import unnamed.PortSession;
import unnamed.WellanoConfig;
import unnamed.WellanoFirmware;
import unnamed.WellanoListener;
import unnamed.WellanoTextProtocol;
import unnamed.LogFormatter;
import unnamed.Settings;
import unnamed.StateListener;

/**
 * The main application, a singleton holding the configuration, the connection
 * to the device and the main window, and opening the various dialogs.
 */
public class WELLANOApp implements StateListener {
	
	// singleton instance
	private static WELLANOApp instance = null;
	
	private static String appDataDir = "";
	
	ConfigStore configStore = new ConfigStore();
	
	// Localizer/Translations
	Localizer translations;
	
	private Logger log = null;
	
	/**
	 * application properties, backed by the bundled default properties
	 */
	private Properties properties = null;

	/**
	 * database of known devices and firmwares
	 */
	private static DeviceDatabase deviceDb = null;
	
	// the main window, showing the configuration of the wellano plus the other buttons.
	MainFrame mainFrame = null;
	
	// splash screen before the main window appears
	private static JWindow splash = null;
	
	// connection to the WELLANO device
	WellanoListener connection;
	
	static {
		try {
			// per-user application data folder
			appDataDir = System.getenv("APPDATA");
			appDataDir += "\\Wellano\\";
			File propFile = new File(appDataDir);
			if(!propFile.exists())
				propFile.mkdir();
		}
		catch(Exception e) {
			//no folder, no property file, nothing except for default values...
		}
	}
	
	static {
		// initialize logging on the root logger
		Logger wellanoLogger = Logger.getLogger("");
		wellanoLogger.setLevel(Level.INFO);
		LogFormatter formatter = new LogFormatter();
		try {
			FileHandler fileHandler = new FileHandler(appDataDir + "flarmtool%g.log", 100000, 3, true);
			fileHandler.setFormatter(formatter);
			wellanoLogger.addHandler(fileHandler);
		} catch (IOException e) {
			System.err.println("Error initialising logging!");
		}
		Handler handlers[] = wellanoLogger.getHandlers();
		for(int a = 0; a < handlers.length; a++) {
			handlers[a].setFormatter(formatter);
		}
		
		Logger.getLogger("ch.wellano").info("***Startup. 3.7.1 Build de6ef7d***");
	}

	//----- constructors

	/**
	 * internal call, initialize objects/connections...
	 */
	private WELLANOApp() {
		// Set Application.singleton to this
		instance = this;

		// set up logging
		this.log = Logger.getLogger("ch.wellano.gui.WELLANOApp");

		this.log.info("WELLANO Tool is launching....");
		
		// initialize the collection of resources:
		this.loadProperties();
		
		this.configStore.load(this.properties);
		PropertyStore properties = this.configStore.getPropertyStore();
		
		this.translations = new Localizer(properties.getLocale());

		// set up the actions used by menus and toolbar
		PortSession.exitAction = new ExitAction(this, "file_exit", null);
		PortSession.exitAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK));
		PortSession.selectDeviceListAction = new SelectDeviceListAction(this, "file_select_flarmdev", null);
		PortSession.showDeviceListAction = new ShowDeviceListAction(this, "file_show_flarmdev", null);
		PortSession.openWebshopAction = new OpenShopAction(this, "file_open_webshop", null);
		PortSession.showPrefsAction = new PrefsAction(this, "file_showPrefs", null);
		PortSession.deviceSettingsAction = new DeviceSettingsAction(this, "wellano_DeviceSettings", null);
		PortSession.firmwareUploadAction = new FirmwareUploadAction(this, "wellano_FirmwareUpload", null);
		PortSession.obstaclesUploadAction = new ObstaclesUploadAction(this, "wellano_ObstaclesUpl", null);
		PortSession.igcDownloadAction = new IgcDownloadAction(this, "wellano_IgcDownload", null);
		PortSession.eraseMemAction = new EraseMemAction(this, "wellano_eraseMem", null);
		// tools menu
		PortSession.createConfigAction = new CreateConfigAction(this, "tools_CreateConfigFile", null);
		PortSession.loadConfigAction = new LoadConfigAction(this, "tools_LoadConfigFile", null);
		PortSession.aboutAction = new AboutAction(this, "help_About", null);

		// create the connection, but don't start it until the UI is initialized
		this.connection = new WellanoListener(properties.getPort(), properties.getConnectionSpeed());
		
		// Show mainFrame
		this.mainFrame = new MainFrame();
		// after the frame: its status bar is told of a state before this app's handler
		this.connection.addListener(this);
		this.mainFrame.setVisible(true);

		// Hide splash window
		if (splash != null) {
			splash.dispose();
			splash = null;
		}
		this.connection.start();
		if(this.deviceDb == null)
			this.deviceDb = DeviceDatabase.getInstance();
	}

	//----- destructors and housekeeping functions such as getInstance
	
	/**
	 * shutdown sequence: stores window position and properties, then exits.
	 */
	public final void shutdown() {
		//save mainFrame position:
		MainFrame theFrame = this.mainFrame;
		Properties prop;
		prop = WELLANOApp.getInstance().properties;
		prop.setProperty("ch.wellano.gui.WELLANOFrame.posX", String.valueOf(theFrame.getLocation().x));
		prop.setProperty("ch.wellano.gui.WELLANOFrame.posY", String.valueOf(theFrame.getLocation().y));

		this.configStore.save(this.properties);
		
		// finally store the properties into the props file
		try {
			FileOutputStream out = new FileOutputStream(WELLANOApp.appDataDir + "FLARMtool.properties");
			// ... and store the properties to the file
			this.properties.store(out, "---WELLANO Tool properties file, do not modify!---");
			out.close();
		} catch (IOException e) {
			// der Zugriff auf die Properties-Datei ist fehlgeschlagen
			e.printStackTrace();
		}
		System.exit(0);
	}
	
	
	/**
	 * get WELLANOApp, create if necessary
	 * @return the app instance
	 */
	public static WELLANOApp getInstance() {
		if (instance == null)
			instance = new WELLANOApp();
		return instance;
	}
	

	/**
	 * @return the config store
	 */
	public static ConfigStore getConfigStore() {
		return WELLANOApp.getInstance().configStore;
	}
	
	/**
	 * @return mainFrame, which e.g. the progress dialogs need to be centered at etc
	 */
	public static MainFrame getMainFrame() {
		return WELLANOApp.getInstance().mainFrame;
	}
	
	
	/**
	 * get Localizer
	 */
	public final Localizer getTranslations() {
		return this.translations;
	}

	/**
	 * @return the listener with the current (!) connection in use.
	 */
	public static WellanoListener getConnection() {
		return WELLANOApp.getInstance().connection;
	}

	
	/**
	 * @return properties need to be used in several places...
	 */
	public static Properties getProperties() {
		return WELLANOApp.getInstance().properties;
	}

	/**
	 * get database of known wellano devices/firmwares, load it if necessary
	 */
	public static DeviceDatabase getDeviceDb() {
		if(deviceDb == null)
			deviceDb = DeviceDatabase.getInstance();
		return deviceDb;
	}

	/**
	 * Quit application
	 */
	public final void quit() {
		this.shutdown();
	}

	/**
	 * Show the device settings dialog and upload the edited configuration
	 */
	public final void showSettings() {
		if (this.connection.getState() != 5) {
			this.log.severe("Not connected, cannot show settings dialog");
		} else {
			WellanoConfig deviceConfig = new WellanoConfig();
			WellanoTextProtocol m = this.connection.requestTextProtocol();

			try {
				getInstance().mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				deviceConfig.loadFrom(m);
				DeviceConfigDialog cDlg = new DeviceConfigDialog(this.mainFrame);
				cDlg.setConfig(deviceConfig);
				cDlg.setLocationRelativeTo(this.mainFrame);
				cDlg.setVisible(true);
				if (!cDlg.isCancelled()) {
					Settings newDeviceConfig = cDlg.getConfig();
					this.log.info("Uploading new configuration");
					newDeviceConfig.saveTo(m);
				}
			} catch (IOException e) {
				this.log.severe("Communication with WELLANO failed");
				ErrorDialogs.showCodeMessage(this.mainFrame, 5);
				e.printStackTrace();
			} finally {
				// make sure the cursor is back to normal again
				getInstance().mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				m.release();
				this.connection.restart();
			}
		}
	}

	/**
	 * Show the preferences dialog and reconnect when confirmed
	 */
	public final void showPreferences() {

		PrefsDialog prefsDialog = new PrefsDialog(this.mainFrame, this.configStore.getPropertyStore());
		prefsDialog.setLocationRelativeTo(this.mainFrame);
		prefsDialog.setVisible(true);
		if (prefsDialog.isConfirmed()) {
			// connect with new settings
			ReconnectThread loader = new ReconnectThread(this);
			loader.start();
		}
	}

	/**
	 * Upload firmware image to device
	 */
	public final void uploadFirmware() {
		PortSession conn = this.connection.acquireExclusive();
		boolean done = FWUpdateWizard.runFirmwareWizard(getInstance().mainFrame, conn, deviceDb);
		conn.release();
		if (done) {
			this.connection.restart();
		}
	}
	
	/**
	 * Wizard zum Hochladen von Hindernisdaten
	 */
	public static void showObstaclesUpload() {
		ObstacleWizard wizz = new ObstacleWizard(WELLANOApp.getInstance().mainFrame);
		wizz.setLocationRelativeTo(WELLANOApp.getInstance().mainFrame);
		wizz.setVisible(true);
	}
	
	/**
	 * Wizard zum Download der IGC Daten
	 */
	public static void showIgcDownload() {
		IgcWizard wizz = new IgcWizard(WELLANOApp.getInstance().mainFrame);
		wizz.setLocationRelativeTo(WELLANOApp.getInstance().mainFrame);
		wizz.setVisible(true);
	}

	/**
	 * Clear flash memory
	 */
	public final void clearMemory() {
		if (this.connection.getState() != 5) {
			this.log.severe("Not connected, cannot show 'clear memory' dialog");
		} else {
			if (ErrorDialogs.askYesNo(this.mainFrame,
					getInstance().translations
							.getString("ch.wellano.gui.EraseMemDlg.eraseQuestion")) == JOptionPane.YES_OPTION)
			{
				this.log.info("start clearing");

				ProgressDisplay progressDialog = new ProgressDisplay(this.mainFrame,
						getInstance().translations
								.getString("ch.wellano.gui.EraseMemDlg.erasing"),
						null, 285, 120, true);
				progressDialog.setProgress(0);
				WellanoTextProtocol m = this.connection.requestTextProtocol();
				try {
					m.clearMemory();
					ClearFlashThread clthread = new ClearFlashThread(this, m, progressDialog);
					clthread.start();
					progressDialog.progressDialog.setModal(true);
					progressDialog.progressDialog.setVisible(true);
				} catch (IOException ex) {
					ErrorDialogs.showCodeMessage(this.mainFrame, 5);
					this.log.info("IOexception while sending clearing message to wellano");
					m.release();
				}
			}
		}
	}

	/**
	 * Wizard to create a configuration file
	 */
	public static void showCreateConfig() {
		CreateConfigDialog createDial = new CreateConfigDialog(getInstance().mainFrame);
		createDial.setLocationRelativeTo(getInstance().mainFrame);
		createDial.setVisible(true);
	}

	
	/**
	 * Wizard to load a configuration file into the device
	 */
	public final void showLoadConfig() {
		LoadConfigDialog dialog = new LoadConfigDialog(getInstance().mainFrame, this.connection);
		dialog.setLocationRelativeTo(getInstance().mainFrame);

		dialog.setVisible(true);
	}

	public final void showAbout() {
		AboutDialog aboutDial = new AboutDialog(this.mainFrame);
		aboutDial.setLocationRelativeTo(this.mainFrame);
		aboutDial.setVisible(true);
	}

	public final void showLogDump() {
		LogDumpDialog ldDial = new LogDumpDialog(this.mainFrame);
		ldDial.setLocationRelativeTo(this.mainFrame);
		ldDial.setVisible(true);
	}
	
	/**
	 * update status bar, enable / disable buttons and menu items according to the connection state
	 */
	public final void onStateChanged(int connState) {
		switch(connState) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 7:
		case 8:
		case 9:
			// no port, no connection, whatever - disable everything
			PortSession.deviceSettingsAction.setEnabled(false);
			PortSession.firmwareUploadAction.setEnabled(false);
			PortSession.obstaclesUploadAction.setEnabled(false);
			PortSession.igcDownloadAction.setEnabled(false);
			PortSession.eraseMemAction.setEnabled(false);
			PortSession.loadConfigAction.setEnabled(false);
			this.mainFrame.refreshDisplay();
			break;
		case 4:
			// only the firmware upload is possible
			PortSession.deviceSettingsAction.setEnabled(false);
			PortSession.firmwareUploadAction.setEnabled(true);
			PortSession.obstaclesUploadAction.setEnabled(false);
			PortSession.igcDownloadAction.setEnabled(false);
			PortSession.eraseMemAction.setEnabled(false);
			PortSession.loadConfigAction.setEnabled(false);
			this.mainFrame.refreshDisplay();
			break;
		case 5:
			// on a fresh connect, load the device config and check for a firmware update
			checkDevice: {
				if (this.connectionState == 4 || this.connectionState == 1
						|| this.connectionState == 4) {

					WellanoTextProtocol m1 = null;
					try {
						m1 = this.connection.requestTextProtocol();
						try {
							getInstance().configStore.getConfig().loadFrom(m1);
						} catch(IOException e) {
							e.printStackTrace();
							this.log.info("Failed to load device config on connect");
							m1.release();
							
							DelayedRestartThread delay = new DelayedRestartThread(this);
							delay.start();
							break checkDevice;
						}
						this.mainFrame.refreshDisplay();

						String tmp = "N/A";
						String fwVersion = "N/A";
						try {
							tmp = getInstance().configStore.getConfig().getHwVersion();
							fwVersion = getInstance().configStore.getConfig().getSwVersion();
						} catch (Throwable e) {
							this.log.severe("Could not get HW version on device connect!");
						}
						this.log.info("Detected Device: " + tmp + ", firmware rev. " + fwVersion);

						PortSession.writeFlarmdevEntry(getInstance().mainFrame, getInstance().configStore.getConfig());

						if (tmp.startsWith("2.0")) {
							tmp = "WELLANO05";
						} else if (tmp.startsWith("1.0")) {
							tmp = "WELLANO04";
						}

						if (this.deviceDb.hasNewerFirmware(tmp, fwVersion)) {
							boolean updateDone = FWUpdateWizard.runUpdateWizard(getInstance().mainFrame, m1, this.deviceDb);
							m1.release();
							if (updateDone) {
								this.connection.restart();
							}
						} else {
							m1.release();
						}
					} catch (Throwable e) {
						// drop all exceptions which occur, only log them
						Throwable ex = e;
						StackTraceElement[] el = e.getStackTrace();
						String out = "Error upon device connect! \n" 
							+ ex.getClass() + ": " + ex.getMessage() + "\n";
						for (int j = 0; j < el.length; j++) {
							out += "  " + el[j].getClassName() + "." + el[j].getMethodName() + ":"
									+ el[j].getLineNumber() + "\n";
						}
						this.log.severe(out);
						// the listener waits for the port until it is released
						if (m1 != null) m1.release();
					}
				}
			}

			// connected: enable the device related menu items
			PortSession.deviceSettingsAction.setEnabled(true);
			PortSession.firmwareUploadAction.setEnabled(false);
			PortSession.obstaclesUploadAction.setEnabled(true);
			PortSession.igcDownloadAction.setEnabled(false);
			PortSession.eraseMemAction.setEnabled(true);
			PortSession.loadConfigAction.setEnabled(true);
			
			try {
				if (this.configStore.getConfig().getFirmwareProfile().isAllowed() && this.configStore.getConfig().getHardwareProfile().hasIgcLogger()) {
					PortSession.igcDownloadAction.setEnabled(true);
				}
			} catch (Throwable e) {
				this.log.severe("Error upon device connect, could not determine capabilities of device!");
			}
			break;
		default:
			PortSession.deviceSettingsAction.setEnabled(false);
			PortSession.firmwareUploadAction.setEnabled(false);
			PortSession.obstaclesUploadAction.setEnabled(false);
			PortSession.igcDownloadAction.setEnabled(false);
			PortSession.eraseMemAction.setEnabled(false);
			PortSession.loadConfigAction.setEnabled(false);
			break;
		}
		this.connectionState = connState;
	}

	/**
	 * last known connection state
	 */
	private int connectionState = -1;

	// Standard-Properties-Datei
	private void loadProperties() {
		Properties defaultProps = new Properties();

		// defaults bundled with the program
		try {
			InputStream defPropertiesFileStream = this.getClass().getResourceAsStream("/default.properties");
			defaultProps.load(defPropertiesFileStream);
			defPropertiesFileStream.close();
		} catch (IOException e) {
			this.log.info("Failed to load default properties file /default.properties");
		}

		// blank property store
		this.properties = new Properties(defaultProps);

		// load properties from propertyfile
		try {
			FileInputStream propFileStream = new FileInputStream(appDataDir + "FLARMtool.properties");
			this.properties.load(propFileStream);
			propFileStream.close();
		} catch (Exception e) {
			// WELLANOApp geht trotzdem,
			// anscheinend halt vom 1. Programmstart
			this.log.info("Failed to load properties file " + appDataDir + "FLARMtool.properties");
		}

		// Setzt Look and Feel
		try {
			UIManager.setLookAndFeel(this.configStore.getPropertyStore().getLaf());
		} catch (IllegalAccessException ex) {
			// do nothing
		} catch (InstantiationException ex) {
			// do nothing
		} catch (UnsupportedLookAndFeelException ex) {
			// do nothing
		} catch (ClassNotFoundException ex) {
			// do nothing
		}

		//data has changed, so we need to update the ui
		if (this.mainFrame != null)
			SwingUtilities.updateComponentTreeUI(this.mainFrame);
	}



	//---- main etc
	
	/**
	 * main function, display splash screen etc.
	 * @param args
	 */
	public static void main(String[] args) {
		// show splash screen
		splash = new JWindow();
		JPanel panel = new JPanel();
		splash.getContentPane().add(panel);

		// now add the icon, font and color
		JLabel label = new JLabel();
		panel.setLayout(null);
		ImageIcon icon = GuiUtils.loadIcon("/resource/splash.png");
		label.setIcon(icon);
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		label.setBounds(0, 0, width, height);
		String header = "<html><center>Version 3.7.1";
		JLabel botLabel = new AntialiasedLabel(header + "<br><br>&nbsp;");
		botLabel.setFont(new Font("Arial", Font.ITALIC, 12));
		botLabel.setHorizontalAlignment(SwingConstants.CENTER);
		botLabel.setBounds(0, 130, width, 50);
		panel.add(botLabel);
		panel.add(label);
		
		splash.setSize(label.getPreferredSize());
		Point centerPoint = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		splash.setLocation((int)centerPoint.getX() - width / 2, (int) centerPoint.getY() - height / 2);
		splash.setVisible(true);

		if (deviceDb == null) {
			deviceDb = DeviceDatabase.getInstance();
		}
		
		// add firmware version information
		WellanoFirmware fw = deviceDb.getLatestFirmware("");
		if (fw != null) {
			header += "<br><br>Wellano V" + fw.getVersionDigits() + "</center>";
		}

		botLabel.setText(header);
		botLabel.repaint();

		WELLANOApp.getInstance();
	}
}
