/*
 * Final wizard page, which runs the obstacle database upload and reports the outcome. Each
 * display() starts a new ObstacleUploadThread for this panel, which can read the package-visible
 * uploader, baudIndex and widgets; the earlier pages set those first. Cancel hands the stop to
 * UploadCancelThread, which cancels the uploader, waits for the upload thread and hides the
 * dialog, so the event thread is not blocked by that wait. showMessage switches the page to its
 * closing state, where Next closes the dialog.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import unnamed.HeaderWizardDialog;
import unnamed.ObstacleDbUploader;
import unnamed.WizardPage;

final class UploadPanel extends WizardPage {
	String successText;
	String failureText;
	String noLicenceText;
	String transmittingText;
	private String caption;
	private String text;

	JEditorPane textPane;
	JProgressBar progressBar;
	JLabel statusLabel;
	/**
	 * Set by display() and joined by UploadCancelThread; null until the page is first shown.
	 */
	Thread uploadThread = null;

	/**
	 * Position in the six-entry baud list; defaults to 5, the last entry, until
	 * BaudratePanel.next() replaces it.
	 */
	int baudIndex = 5;

	/**
	 * Handed over by WelcomePanel.next(): the last instance that passed loadDatabase there, or
	 * null if none did.
	 */
	ObstacleDbUploader uploader;

	final ObstacleWizard wizard;

	public UploadPanel(ObstacleWizard wizard) {
		super(wizard);

		this.wizard = wizard;

		Localizer messages = WELLANOApp.getInstance().getTranslations();

		Box upperContainer = new Box(BoxLayout.Y_AXIS);
		upperContainer.setAlignmentX(0.0f);

		textPane = new JEditorPane("text/html", "");
		textPane.setEditable(false);
		textPane.setBackground(wizard.getBackground());
		textPane.enableInputMethods(false);
		statusLabel = new JLabel();
		statusLabel.setFont(textPane.getFont().deriveFont(Font.BOLD));
		progressBar = new JProgressBar();

		Box lowerContainer = new Box(BoxLayout.X_AXIS);
		lowerContainer.add(statusLabel);
		lowerContainer.add(Box.createHorizontalGlue());

		upperContainer.add(textPane);
		upperContainer.add(Box.createVerticalGlue());
		upperContainer.add(lowerContainer);
		upperContainer.add(Box.createVerticalStrut(10));
		upperContainer.add(progressBar);

		upperContainer.add(Box.createVerticalStrut(20));

		setLayout(new BorderLayout());
		add(upperContainer, BorderLayout.CENTER);

		caption = messages
				.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.caption");
		text = messages
				.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.text");
		successText = messages
				.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.text_success");
		failureText = messages
				.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.text_failure");
		noLicenceText = messages
				.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.text_no_licence");
		messages.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.label_aborting");
		messages.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.label_finished");
		transmittingText = messages
				.getString("ch.wellano.gui.ObstacleWizard.UploadPanel.label_transmitting");
	}

	public final void setBaudIndex(int selectedIndex) {
		this.baudIndex = selectedIndex;
	}

	public final void setUploader(ObstacleDbUploader uploader) {
		this.uploader = uploader;
	}

	/**
	 * Hides the progress widgets and leaves only Next enabled, and next() on this page closes the
	 * dialog.
	 */
	void showMessage(String text) {
		textPane.setText(text);
		progressBar.setVisible(false);
		statusLabel.setVisible(false);
		getOwner().getNextButton().setEnabled(true);
		getOwner().getCancelButton().setEnabled(false);
		getOwner().getBackButton().setEnabled(false);
	}

	@Override
	public final void next() {
		getOwner().setVisible(false);
	}

	@Override
	public final void back() {
	}

	@Override
	public final void cancel() {
		System.out.println("Cancel");

		(new UploadCancelThread(this, "FW upload Canceling Thread")).start();
	}

	@Override
	public final void display() {
		getOwner().getBackButton().setEnabled(true);
		// Next stays disabled here; showMessage is the method in this panel that enables it again.
		getOwner().getNextButton().setEnabled(false);
		((ObstacleWizard) getOwner()).getTitleLabel().setText(caption);
		((HeaderWizardDialog) getOwner()).setLastPage(true);
		textPane.setText(text);

		uploadThread = new ObstacleUploadThread(this, "Obst upload Thread");

		uploadThread.start();
	}
}
