/*
 * First page of the log dump wizard, which asks for the output file and line speed and hands both
 * to the DownloadPanel. The file starts from the stored path, or from the working directory when
 * none exists. The speed list holds six rates from WellanoListener.BAUD_RATES, picked through
 * Settings.baudCodes, with the stored binary speed preselected. Next saves the path and speed back
 * to the application stores before showing the download page, so they are restored next time.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import unnamed.WellanoListener;
import unnamed.HeaderWizardDialog;
import unnamed.Settings;
import unnamed.WizardPage;

/**
 * Dialog that prompts for file name of flash data dump file
 */
final class LogDumpFilePanel extends WizardPage {
	private JEditorPane infoPane;
	JFileChooser fileChooser;
	JTextField pathField;
	private JButton browseButton;
	private JLabel baudLabel = null;
	private JComboBox baudCombo = null;
	private ExtensionFileFilter dmpFilter;
	File file;
	private String caption;
	private LogDumpDialog dialog;
	
	
	public LogDumpFilePanel(LogDumpDialog owner) {
		super(owner);
		this.dialog = owner;
		fileChooser = WELLANOApp.getMainFrame().getFileChooser();
		file = null;
		pathField = new JTextField();
		browseButton = new JButton();
		Localizer i18n = WELLANOApp.getInstance()
				.getTranslations();
		
		infoPane = new LogDumpFileEditorPane(this, "text/html", "Please select a filename and line speed.", owner);
		infoPane.setEditable(false);
		infoPane.setBackground(owner.getBackground());
		infoPane.enableInputMethods(false);
		
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(true);
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		
		dmpFilter = new ExtensionFileFilter(new String[]{"dmp"});
		fileChooser.addChoosableFileFilter(dmpFilter);
		
		Properties props = WELLANOApp.getProperties();
		
		try {
			String path;
			
			path = props.getProperty("ch.wellano.gui.LogDump.path");
			
			// A missing key gives new File(null), whose NullPointerException the empty catch
			// absorbs, leaving file null for the fallback below.
			File f = new File(path);
			if (f.exists()) {
				file = f.getAbsoluteFile();
				
				pathField.setText(file.getAbsolutePath());
			}
		} catch (Exception iex) {
			;
		}
		
		// fall back to the working directory
		if (file == null) {
			file = new File("./").getAbsoluteFile();
		}
		
		browseButton = new JButton();
		browseButton.addActionListener(new LogDumpBrowseListener(this, owner));
		browseButton.setText(i18n.getString(
				"ch.wellano.gui.Generic.browsefiles"));
		browseButton.setPreferredSize(new Dimension(100, 25));
		
		pathField.setMaximumSize(new Dimension(1000, 21));
		pathField.setPreferredSize(new Dimension(500, 21));
		// The field is read-only, so the path can change only through chooseFile, which also
		// applies the .dmp rule.
		pathField.setEditable(false);
		
		baudCombo = new JComboBox();
		baudLabel = new JLabel("Baud Rate");
		
		PropertyStore settings = WELLANOApp
				.getConfigStore().getPropertyStore();
		
		String[] baudTexts = new String[6];
		int defaultIndex = 0;
		
		// Combo index and baudCodes index share the same i, which lets next map the selection back
		// to a rate.
		for (int i = 0; i < 6; i++) {
			int rate = WellanoListener.BAUD_RATES[Settings.baudCodes[i]];
			
			baudTexts[i] = Integer.toString(rate);
			
			// If the stored speed matches no entry, the first rate is preselected; if several
			// match, the last one wins.
			if (settings.getBinarySpeed() == rate) {
				defaultIndex = i;
			}
		}
		
		baudCombo.setModel(new DefaultComboBoxModel(baudTexts));
		baudCombo.setSelectedIndex(defaultIndex);
		baudCombo.setMaximumSize(baudCombo.getPreferredSize());
		
		Box fileBox = new Box(BoxLayout.X_AXIS);
		fileBox.add(pathField);
		fileBox.add(browseButton);
		fileBox.add(Box.createHorizontalStrut(20));
		fileBox.setBackground(Color.RED);
		
		Box baudBox = new Box(BoxLayout.X_AXIS);
		baudBox.add(Box.createHorizontalStrut(50));
		baudBox.add(baudLabel);
		baudBox.add(Box.createHorizontalStrut(10));
		baudBox.add(baudCombo);
		baudBox.add(Box.createHorizontalGlue());
		
		Box vBox = new Box(BoxLayout.Y_AXIS);
		vBox.add(infoPane);
		vBox.add(Box.createVerticalStrut(40));
		vBox.add(fileBox);
		vBox.add(baudBox);
		vBox.add(Box.createVerticalStrut(20));
		
		// add glue to ensure correct view
		vBox.add(Box.createVerticalGlue());
		
		setLayout(new BorderLayout());
		add(vBox, BorderLayout.CENTER);
		
		caption = i18n.getString("Flash Data Download");
	}
	
	
	@Override
	public final void next() {
		Properties props = WELLANOApp
				.getProperties();
		
		try {
			// If the canonical path fails, the previously stored value is kept and the dump still
			// goes ahead.
			props.setProperty("ch.wellano.gui.LogDump.path", file.getCanonicalPath());
		} catch (IOException ioExc) {
			;
		}
		
		// Same lookup as in the constructor: for example, combo index 2 becomes
		// BAUD_RATES[baudCodes[2]].
		int speed = WellanoListener.BAUD_RATES[Settings.baudCodes[baudCombo.getSelectedIndex()]];
		WELLANOApp.getConfigStore().getPropertyStore().setBinarySpeed(speed);
		// The download page reads these fields when its display starts the dump thread, so they
		// must be set before showPage.
		dialog.downloadPanel.baudRate = speed;
		dialog.downloadPanel.setOutputFile(file);
		getOwner().showPage(dialog.downloadPanel);
	}
	
	
	@Override
	public final void back() {
	}
	
	
	@Override
	public final void cancel() {
		getOwner().setVisible(false);
	}
	
	
	@Override
	public final void display() {
		dialog.getTitleLabel().setText(caption);
		getOwner().getBackButton().setEnabled(false);
		// the working directory fallback is no file to write: Next waits for one
		getOwner().getNextButton().setEnabled(!file.isDirectory());
		((HeaderWizardDialog) getOwner()).setLastPage(false);
	}
	
	
	/**
	 * Lets the user pick the dump file; ".dmp" is appended to names without
	 * an extension.
	 */
	final void chooseFile() {
		// The chooser opens at the current file. For the working directory fallback, that is the
		// directory itself.
		fileChooser.setCurrentDirectory(file);
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			file = fileChooser.getSelectedFile();
			// Only a name with no dot at all gets the suffix: flight becomes flight.dmp, while
			// flight.log and .hidden are kept. If canonicalizing fails, the name stays without the
			// suffix.
			if (file.getName().indexOf(".") == -1) {
				try {
					file = new File(file.getCanonicalPath() + ".dmp");
				} catch (IOException ioExc) {
					;
				}
			}
			pathField.setText(file.getAbsolutePath());
			// Enabling Next here covers the case where display disabled it for the directory
			// fallback.
			getOwner().getNextButton().setEnabled(true);
		}
	}
}
