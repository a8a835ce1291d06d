/*
 * First wizard page, where the user chooses the obstacle database file. The constructor restores
 * the last path from the application properties. Both display() and BrowseButtonListener call
 * loadDatabase, which checks the file's format against the hardware profile, verifies the file and
 * enables Next only on success. next() saves the chosen path, passes the verified uploader to the
 * upload panel and moves on to the baud rate page.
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
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import unnamed.HeaderWizardDialog;
import unnamed.ObstacleDbUploader;
import unnamed.WizardPage;

final class WelcomePanel extends WizardPage {
	private JEditorPane textPane;
	/**
	 * Read-only; its text changes only through this constructor and BrowseButtonListener.
	 */
	JTextField pathField = new JTextField();
	private JButton browseButton = new JButton();
	/**
	 * Replaced by BrowseButtonListener on every click of the browse button.
	 */
	ExtensionFileFilter fileFilter;

	// A File instance of the selected directory or file (possibly a file)
	File selectedPath = null;
	// Non-null if the contents of selectedPath could be successfully read
	private ObstacleDbUploader uploader = null;

	private String caption;

	private ObstacleWizard wizard;

	public WelcomePanel(ObstacleWizard wizard) {
		super(wizard);
		this.wizard = wizard;

		Localizer messages = WELLANOApp.getInstance().getTranslations();

		textPane = new WelcomeTextPane(this, "text/html",
				messages.getString("ch.wellano.gui.ObstacleWizard.WelcomePanel.text"), wizard);
		textPane.setEditable(false);
		textPane.setBackground(wizard.getBackground());
		textPane.enableInputMethods(false);

		Properties properties = WELLANOApp.getProperties();

		// A missing property gives a null path, and new File(null) throws NullPointerException,
		// which the catch below turns into the default directory.
		try {
			String dbFile = WELLANOApp.getConfigStore().getConfig().getHardwareProfile().getId();
			String saved = properties.getProperty("ch.wellano.gui.ObstacleWizard.path");
			File file = new File(saved);
			// A saved directory is reused as is; a saved file is reused only if its format matches
			// the hardware profile, otherwise its folder is opened instead.
			if (file.isDirectory())
				selectedPath = file.getAbsoluteFile();
			else if (file.exists()) {
				// Check: Does the file exist and does it match the conn file
				// format?
				if (ObstacleDbUploader.sameFormat(dbFile, saved))
					selectedPath = file.getAbsoluteFile();
				else
					selectedPath = file.getParentFile().getAbsoluteFile();
			}
		} catch (Exception e) {
			// Ignore - no path is selected by default
		}

		// Falls back to the working directory, resolved to an absolute path.
		if (selectedPath == null)
			selectedPath = new File("./").getAbsoluteFile();

		if (selectedPath != null)
			pathField.setText(selectedPath.getAbsolutePath());

		browseButton = new JButton();
		browseButton.addActionListener(new BrowseButtonListener(this, wizard));

		browseButton.setText(messages.getString("ch.wellano.gui.Generic.browsefiles"));
		browseButton.setPreferredSize(new Dimension(100, 25));

		// A fixed maximum height of 21 keeps the vertical layout from stretching the field.
		pathField.setMaximumSize(new Dimension(1000, 21));
		pathField.setPreferredSize(new Dimension(500, 21));
		pathField.setEditable(false);

		Box horzBox = new Box(BoxLayout.X_AXIS);
		horzBox.add(pathField);
		horzBox.add(Box.createHorizontalStrut(10));
		horzBox.add(browseButton);
		horzBox.add(Box.createHorizontalStrut(20));

		horzBox.setBackground(Color.RED);

		Box upperContainer = new Box(BoxLayout.Y_AXIS);

		upperContainer.add(textPane);
		upperContainer.add(Box.createVerticalStrut(40));
		upperContainer.add(horzBox);
		upperContainer.add(Box.createVerticalStrut(20));
		upperContainer.add(Box.createVerticalGlue());

		setLayout(new BorderLayout());
		add(upperContainer, BorderLayout.CENTER);

		caption = messages
				.getString("ch.wellano.gui.ObstacleWizard.WelcomePanel.caption");
	}

	@Override
	public final void next() {
		Properties properties = WELLANOApp.getProperties();

		try {
			// The canonical form resolves relative parts such as ./ before the path is stored; if
			// that fails, the previously saved path stays.
			properties.setProperty("ch.wellano.gui.ObstacleWizard.path", selectedPath
					.getCanonicalPath());
		} catch (IOException ignore) {
			// Ignore: This property won't be saved
		}

		// Hands over the uploader from the most recent successful loadDatabase, or null if none
		// succeeded.
		wizard.uploadPanel.setUploader(uploader);
		getOwner().showPage(wizard.baudratePanel);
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
		wizard.getTitleLabel().setText(caption);
		getOwner().getBackButton().setEnabled(false);
		getOwner().getNextButton().setEnabled(true);
		((HeaderWizardDialog) getOwner()).setLastPage(false);
		// Runs after Next is enabled above, so an unusable selection disables it again.
		loadDatabase();
	}

	/**
	 * Try to load the Obstacle DB from the selected path.
	 * 
	 * @return true if the database could be loaded
	 */
	final boolean loadDatabase() {
		// The format test uses the path string alone, and verifyFile then checks the file itself;
		// an IOException from either step counts as failure.
		String path = selectedPath.getAbsolutePath();

		String ft = WELLANOApp.getConfigStore().getConfig().getHardwareProfile().getId();

		ObstacleDbUploader db = new ObstacleDbUploader();
		try {
			if (!ObstacleDbUploader.sameFormat(ft, path))
				throw new IOException();

			db.verifyFile(selectedPath);
		} catch (IOException e) {
			wizard.getNextButton().setEnabled(false);
			return false;
		}

		wizard.getNextButton().setEnabled(true);
		uploader = db;
		return true;
	}
}
