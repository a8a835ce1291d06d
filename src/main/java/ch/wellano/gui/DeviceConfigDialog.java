package ch.wellano.gui;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.Settings;

/** The device configuration dialog is used for editing the device
 * configuration settings of one device. Both the "OK" and the "cancel"
 * button close the dialogue and record which of them was pressed; the
 * edited configuration is read back with getConfig().
 */
public final class DeviceConfigDialog extends JDialog{
	
	/** Current device configuration (passed to dialogue). */
	private Settings                config;
	/** Flag that is set when the dialog is cancelled or closed and cleared
	 * when the OK button is pressed. */
	boolean                         cancelled        = true;

	private JTabbedPane             tabs             = new JTabbedPane(JTabbedPane.TOP);
	private DeviceConfigPanel generalPanel;
  private LoggingConfigPanel loggingPanel;
  private JPanel contentPanel = null;
  private JButton okButton = null;
  private JButton cancelButton = null;

	/**
	 * Sets the text on the OK button.
	 * @param okText on the button.
	 */
	public final void setOkText(String okText) {
		okButton.setText(okText);	
	}
	
	/**
	 * Checks whether the dialog was cancelled or closed.
	 * @return <code>true</code> if the dialog was cancelled or closed,
	 *         <code>false</code> if the user pressed OK.
	 */
	public final boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Sets the device configuration to display.
	 * @param config new configuration.
	 */
	public final void setConfig(Settings config) {
		this.config = (Settings)config.clone();
		generalPanel.showConfig(this.config);
		if (!this.config.getFirmwareProfile().isAllowed() || !this.config.getHardwareProfile().isBinaryProtocol()) {
			// Not supported by this firmware version?
			tabs.setEnabledAt(tabs.indexOfComponent(loggingPanel), false);
			tabs.setSelectedIndex(1);
		} else {
			loggingPanel.loadConfig(this.config);
		}
	}
	
	/**
	 * Gives access to the new device configuration data structure.
	 * @return new device configuration.
	 */
	public final Settings getConfig() {
		config = generalPanel.readConfig(config);
		if (!this.config.getFirmwareProfile().isAllowed() || !this.config.getHardwareProfile().isBinaryProtocol()) {
			loggingPanel.setEnabled(false);
		} else {
			config = loggingPanel.saveConfig(config);
		}
		return config;
	}

	public DeviceConfigDialog(Frame owner) {
		super(owner);

		this.setBounds(0, 0, 369, 651);
		this.setModal(true);
		this.setResizable(false);
		this.setContentPane(this.getContentPanel());

		// Create general parameters panel
		generalPanel = new DeviceConfigPanel();
		loggingPanel = new LoggingConfigPanel();
		this.addWindowListener(new DialogCloseListener(this));

		// Assemble main dialog window.
		tabs.addTab("LOGGING", null, loggingPanel, "bla");
		tabs.addTab("GENERAL", null, generalPanel, "bla");
		getContentPane().add(tabs);
		tabs.setBounds(5, 5, 355, 555);

		// Update tab names & texts according to translations
		Localizer loc = WELLANOApp.getInstance().getTranslations();
    tabs.setTitleAt(0, loc.getString("ch.wellano.gui.DeviceConfigDlg.tab_logging"));
    tabs.setTitleAt(1, loc.getString("ch.wellano.gui.DeviceConfigDlg.tab_general"));
		this.setTitle(loc.getString("ch.wellano.gui.DeviceConfigDlg.title"));
		this.okButton.setText(loc.getString("ch.wellano.gui.Generic.ok"));
		this.cancelButton.setText(loc.getString("ch.wellano.gui.Generic.cancel"));
		generalPanel.refreshTexts();
	} // end of constructor

	/** This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(null);
			contentPanel.add(getOkButton(), null);
			contentPanel.add(getCancelButton(), null);
		}
		return contentPanel;
	}

	/** This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
			okButton.setLocation(160, 580);
			okButton.setSize(90, 25);
			okButton.addActionListener(new OkButtonListener(this));
		}
		return okButton;
	}

	/** This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("CANCEL");
			cancelButton.setLocation(260, 580);
			cancelButton.setSize(90, 25);
			cancelButton.addActionListener(new CancelButtonListener(this));
		}
		return cancelButton;
	}

}
