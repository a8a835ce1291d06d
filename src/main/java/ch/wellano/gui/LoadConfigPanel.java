/*
 * Single page of the configuration upload wizard. The user names a text settings file, and Next
 * loads it into WellanoSettings and writes it to the device through the wizard's protocol. The
 * last used path is restored from and saved to the application properties under one key. Next, in
 * every outcome, and Cancel both release wizard.protocol and hide the dialog.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import unnamed.WellanoListener;
import unnamed.WellanoSettings;
import unnamed.HeaderWizardDialog;
import unnamed.WizardPage;

/**
 * Configuration wizard panel to upload the configuration file
 */
final class LoadConfigPanel extends WizardPage {
	private JEditorPane editor;
	private JFileChooser fileChooser;
	private JTextField pathField;
	private JButton browseButton;
	private ExtensionFileFilter txtFilter;
	private File file;
	private String caption;
	private LoadConfigDialog wizard;


	public LoadConfigPanel(LoadConfigDialog owner) {
		super(owner);
		wizard = owner;
		// The chooser is shared (see chooseFile), and LogDumpFilePanel resets its mode and adds
		// its own filter to the same instance.
		fileChooser = WELLANOApp.getMainFrame().getFileChooser();
		file = null;
		pathField = new JTextField();
		browseButton = new JButton();
		Localizer i18n = WELLANOApp.getInstance()
				.getTranslations();

		editor = new FixedHeightEditorPane(this, "text/html", i18n
				.getString("ch.wellano.gui.LoadConfigWizard.WelcomePanel.text"), owner);
		editor.setEditable(false);
		editor.setBackground(owner.getBackground());
		editor.enableInputMethods(false);

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);

		txtFilter = new ExtensionFileFilter(new String[]{"txt"});
		fileChooser.addChoosableFileFilter(txtFilter);

		Properties props = WELLANOApp.getProperties();

		// With no stored path, getProperty returns null and new File(null) throws
		// NullPointerException. The catch swallows it and the path field stays empty.
		try {
			String path;

			path = props.getProperty("ch.wellano.gui.LoadConfigWizard.path");
			File f = new File(path);
			if (f.exists()) {
				file = f.getAbsoluteFile();

				pathField.setText(file.getAbsolutePath());
			}
		} catch (Exception iex) {
			;
		}

		// A null directory makes JFileChooser start in the user's default directory until
		// chooseFile points it at the file.
		fileChooser.setCurrentDirectory(null);

		browseButton = new JButton();
		browseButton.addActionListener(new BrowseListener(this, owner));
		browseButton.setText(i18n.getString("ch.wellano.gui.Generic.browsefiles"));
		browseButton.setPreferredSize(new Dimension(100, 25));

		pathField.setMaximumSize(new Dimension(1000, 21));
		pathField.setPreferredSize(new Dimension(500, 21));
		pathField.setEditable(true);

		Box fileBox = new Box(BoxLayout.X_AXIS);
		fileBox.add(pathField);
		fileBox.add(Box.createHorizontalStrut(10));
		fileBox.add(browseButton);
		fileBox.add(Box.createHorizontalStrut(20));
		fileBox.setBackground(Color.RED);

		Box vBox = new Box(BoxLayout.Y_AXIS);
		vBox.add(editor);
		vBox.add(Box.createVerticalStrut(0));
		vBox.add(fileBox);


		vBox.add(Box.createVerticalStrut(10));

		// add glue to ensure correct view
		vBox.add(Box.createVerticalGlue());

		setLayout(new BorderLayout());
		add(vBox, BorderLayout.CENTER);

		caption = i18n.getString(
				"ch.wellano.gui.LoadConfigWizard.WelcomePanel.caption");
	}


	@Override
	public final void next() {
		// The field is editable, so the typed path decides which file is uploaded, not the last
		// chooser result.
		String prop = pathField.getText();

		file = new File(prop);
    // Anything but an existing regular file, including a directory or empty text, ends with error
    // code 2.
    if (file.isFile()) {
      Properties props = WELLANOApp
          .getProperties();

      try {
        props.setProperty("ch.wellano.gui.LoadConfigWizard.path",
            file.getCanonicalPath());

        if (file == null) {
          return;
        }

				WellanoSettings config;

				config = new WellanoSettings(file);
				getOwner().setVisible(false);

				WellanoListener la = WELLANOApp.getConnection();

        // flag is set just before saveTo, so the restart in the finally block runs whenever an
        // upload was attempted, even a failed one.
        boolean flag = false;
        WELLANOApp.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
				wizard.log.info("Uploading new configuration");
				flag = true;
					config.saveTo(wizard.protocol);

				} catch (IOException ioe) {
					wizard.log.severe("Communication with WELLANO failed");

					ErrorDialogs.showCodeMessage(wizard.frame, 5);
					ioe.printStackTrace();

        }
        finally {
          WELLANOApp.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          wizard.protocol.release();
          if(flag) {
				la.restart();
          }
        }


			} catch (IOException ioe) {
				// An IOException raised outside the upload's own try, for instance by
				// getCanonicalPath, lands here with error code 4. The dialog may not have been
				// hidden yet, so it is hidden here.
				wizard.protocol.release();
				getOwner().setVisible(false);
				wizard.log.severe("FileIO Error!");

				ErrorDialogs.showCodeMessage(wizard.frame, 4);

			}
		} else {
			wizard.protocol.release();
			getOwner().setVisible(false);
			wizard.log.severe("File not found!");
			ErrorDialogs.showCodeMessage(wizard.frame, 2);

		}
	}


	@Override
	public final void back() {
	}


	@Override
	public final void cancel() {
		// Cancel releases the protocol just as every path through next does.
		wizard.protocol.release();
		getOwner().setVisible(false);
	}


	@Override
	public final void display() {
		wizard.getTitleLabel().setText(caption);
		getOwner().getBackButton().setEnabled(false);
		// Next stays enabled even with an empty path, because next itself rejects anything that is
		// not a regular file.
		getOwner().getNextButton().setEnabled(true);
		((HeaderWizardDialog) getOwner()).setLastPage(true);
	}


	/**
	 * Use shared file chooser to select a configuration file
	 */
	final void chooseFile() {
		// Repeats until a regular file is approved or the chooser is dismissed. A non-file choice
		// shows error code 2 and reopens the chooser at that path.
		for (;;) {
			fileChooser.setCurrentDirectory(file);
			fileChooser.setSelectedFile(file);

			int choice = fileChooser.showOpenDialog(this);

			if (choice == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
				if (file.isFile()) {
					pathField.setText(file.getAbsolutePath());
					return;
				} else {
					ErrorDialogs.showCodeMessage(wizard.frame, 2);
				}
			} else {
				return;
			}
		}
	}
}
