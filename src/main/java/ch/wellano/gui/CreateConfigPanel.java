package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import unnamed.WellanoSettings;
import unnamed.WellanoTextProtocol;
import unnamed.WizardPage;

/**
 * In the welcome screen of the config wizard the user chooses between
 * creating a new configuration file, editing a configuration file stored on
 * the PC and editing the configuration of the connected WELLANO. The chosen
 * configuration is shown in the device configuration dialog; as soon as the
 * user clicks "OK", he gets an option to save it to a file.
 */
final class CreateConfigPanel extends WizardPage {
	
	/** Text displayed on the welcome screen. */
	private JEditorPane welcomeText;
	/** File chooser for loading and saving configuration files. */
	private JFileChooser						fileChooser	= WELLANOApp.getMainFrame()
																					.getFileChooser();
	/** File filter for .txt configuration files. */
	private ExtensionFileFilter txtFilter;
	private ButtonGroup modeGroup = new ButtonGroup();
	private JRadioButton createRadio = new JRadioButton();
	private JRadioButton editPcRadio = new JRadioButton();
	private JRadioButton editWellanoRadio = new JRadioButton();
	/** The caption text to display in the title bar. */
	private String                      caption;
	/** Message displayed when everything was done. */
	private String doneMessage;
	/** Warning if the user selects a filename that won't be loaded on the WELLANO
	 * device. */
	private String filenameWarning;
	private CreateConfigDialog dialog;
	

	/** Creates a new welcome panel instance. */
	public CreateConfigPanel(CreateConfigDialog dialog) {
		super(dialog);
		this.dialog = dialog;
		Localizer loc = WELLANOApp.getInstance().getTranslations();
		doneMessage  = loc.getString("ch.wellano.gui.CreateConfigWizard.done_msg");
		filenameWarning = loc.getString("ch.wellano.gui.CreateConfigWizard.filename_warning");
		// Generate the welcome text panel.
		// The editor pane's maximum height is limited to its preferred height.
		welcomeText = new CreateConfigEditorPane(this, "text/html", 
				loc.getString("ch.wellano.gui.CreateConfigWizard.WelcomePanel.text"), dialog);
		welcomeText.setEditable(false);
		welcomeText.setBackground(dialog.getBackground());
		welcomeText.enableInputMethods(false);
		
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileHidingEnabled(true);
		txtFilter = new ExtensionFileFilter(new String[] {"txt",});
		fileChooser.addChoosableFileFilter(txtFilter);
		
		// Create & fill radio buttons
		createRadio.setText(loc.getString("ch.wellano.gui.CreateConfigWizard.WelcomePanel.create"));
		editPcRadio.setText(loc.getString("ch.wellano.gui.CreateConfigWizard.WelcomePanel.editPC"));
		editWellanoRadio.setText(loc.getString("ch.wellano.gui.CreateConfigWizard.WelcomePanel.editWellano"));
		createRadio.setSelected(true);
		modeGroup.add(createRadio);
		modeGroup.add(editWellanoRadio);
		modeGroup.add(editPcRadio);
		Box buttonBox = new Box(BoxLayout.X_AXIS);
		Box leftButtons = new Box(BoxLayout.Y_AXIS);
		leftButtons.add(createRadio);
		leftButtons.add(editWellanoRadio);
		leftButtons.add(editPcRadio);
		buttonBox.add(Box.createHorizontalStrut(20));
		buttonBox.add(leftButtons);
		buttonBox.add(Box.createHorizontalGlue());
		
		// If no device is connected - disable the option to directly edit config
		if (!WELLANOApp.getConnection().isConnected()) editWellanoRadio.setEnabled(false);
		
		// Generate the welcome panel's layout.
		Box welcomePanel = new Box(BoxLayout.Y_AXIS);
		welcomePanel.add(welcomeText);
		welcomePanel.add(Box.createVerticalStrut(0));
		welcomePanel.add(buttonBox);
		welcomePanel.add(Box.createVerticalGlue());
		setLayout(new BorderLayout());
		add(welcomePanel, BorderLayout.CENTER);
		caption = loc.getString("ch.wellano.gui.CreateConfigWizard.WelcomePanel.caption");
	}

	/** nothing to do here */
	@Override
	public final void back() {
	}

	/** cancels the wizard and closes the dialog window. */
	@Override
	public final void cancel() {
		getOwner().setVisible(false);
	}

	/** Displays the welcome panel in the wizard. */
	@Override
	public final void display() {
		dialog.getTitleLabel().setText(caption);
		getOwner().getBackButton().setEnabled(false);
		getOwner().getNextButton().setEnabled(true);
		dialog.setLastPage(false);
	}

	/** Loads the configuration for the chosen mode, lets the user edit it and
	 * saves the result to a file. */
	@Override
	public final void next() {
		Properties props = WELLANOApp.getProperties();
		File file;
		String filename = "flarmcfg.txt";
		String path = "";
		WellanoSettings settings = new WellanoSettings();
		String storedPath = props.getProperty("ch.wellano.gui.CreateConfigWizard.path");
		// Set pre-selected file according to last used path
		if (storedPath != null) {
			file = new File(storedPath);
			if (file.getName().toUpperCase().startsWith("WELLANO") 
					&& file.getName().toUpperCase().endsWith(".TXT")) filename = file.getName();
			path = file.getParent();
		}
    fileChooser.setSelectedFile(new File(path + File.separator + filename));							
		
		if (editWellanoRadio.isSelected()){
			WellanoTextProtocol text = null;
			try {
				getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				text = WELLANOApp.getConnection().requestTextProtocol();
				if (text == null) throw new IOException("Could not get Textprotocol object");
				settings.loadFrom(text);
				getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			} catch (IOException e) {
				e.printStackTrace();
				getOwner().setVisible(false);
				dialog.logger.severe("Communication with WELLANO failed");
				ErrorDialogs.showCodeMessage(dialog.frame, 5);
				return;
			} finally {
				if (text != null) text.release();
			}
		}
		else if (editPcRadio.isSelected()){
			// Let user choose config file.
			while (true) { // Go back to file select after warning
				if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				
				try {
					File file1 = fileChooser.getSelectedFile();
					file1.getCanonicalPath();
					if (file1.isFile() && file1.exists()) {
						settings = new WellanoSettings(file1);
						break;
					} else {
						dialog.logger.severe("Selected File does not exist!");
						ErrorDialogs.showCodeMessage(fileChooser, 2);
					}
				} catch (IOException e) {
					e.printStackTrace();
					getOwner().setVisible(false);
					dialog.logger.severe("FileIO Error");
					ErrorDialogs.showCodeMessage(dialog.frame, 4);
					return;
				}
			}					
		} // end edit file mode

		DeviceConfigDialog edit = new DeviceConfigDialog(WELLANOApp.getMainFrame());
		edit.setConfig(settings);
		edit.setLocationRelativeTo(this);
		edit.setOkText(WELLANOApp.getInstance().getTranslations().getString("ch.wellano.gui.Generic.save"));
		try {
			edit.setVisible(true);
			if (edit.isCancelled()) return; // Cancelled
			while (true) { // Go back to file select if user clicked no on warning
				settings = (WellanoSettings) edit.getConfig(); // Get edited config from dialogbox
				int result = fileChooser.showSaveDialog(this);
				switch (result){
					case JFileChooser.ERROR_OPTION:
						return;
					case JFileChooser.CANCEL_OPTION:
						return; 
					case JFileChooser.APPROVE_OPTION:
						file = fileChooser.getSelectedFile();
						System.out.printf("Selected file: %s\r\n", file.getPath());
						if (file.exists()){ // Warn if file exists
							int userAnswer = ErrorDialogs.confirmOverwrite(this, file.getName());
							switch (userAnswer){
								case 2: continue; // Show Filedialog and start over
								case 1: return;
							}
						}
						if (!file.getName().toUpperCase().startsWith("WELLANO") 
								|| !file.getName().toUpperCase().endsWith(".TXT")){ // Warn if filename not starting with wellano
							int userAnswer = ErrorDialogs.askYesNo(this, filenameWarning);
							switch (userAnswer){
								case 2: continue; // Show Filedialog and start over
								case 1: return;
							}
						}
						try {
							getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							settings.saveSettings(file);
							props.setProperty("ch.wellano.gui.CreateConfigWizard.path", file.getPath());
							getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							ErrorDialogs.showMessage(this, 20, doneMessage, "");
							return;
						} catch (IOException e) {
							e.printStackTrace();
							getOwner().setVisible(false);
							dialog.logger.severe("FileIO Error");
							ErrorDialogs.showCodeMessage(dialog.frame, 4);
							return;
						}
					default:
						return;
				} // End switch
			} // end while
		} finally {
			getOwner().setVisible(false);
		}
	}
}
