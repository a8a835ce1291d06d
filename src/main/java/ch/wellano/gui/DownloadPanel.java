/*
 * Second page of the log dump wizard, which shows progress while DumpThread copies the flash into
 * outputFile. The thread reads and writes this page's package-visible state directly: baudRate,
 * outputFile, cancelled, the progress bar and the status label. Each call to display starts a
 * fresh DumpThread. The thread ends either by showing the success text or by calling showFailure,
 * and Next then hides the dialog.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import unnamed.HeaderWizardDialog;
import unnamed.WizardPage;

/**
 * dialog to display download progress for log dump dialog
 */
final class DownloadPanel extends WizardPage {
	private String title, message, failureText;
	String successText, receivingText;
	JEditorPane messagePane;
	JProgressBar progressBar;
	JLabel statusLabel;
	Thread dumpThread = null;
	/**
	 * Placeholder value; LogDumpFilePanel.next replaces it with the rate picked in its combo box
	 * before this page is shown.
	 */
	int baudRate = 5;
	File outputFile;
	/**
	 * DumpThread sets this on a missing page and checks it after each page, so setting it during
	 * the loop stops the transfer after the current page.
	 */
	boolean cancelled = false;
	final LogDumpDialog dialog;
	
	
	public DownloadPanel(LogDumpDialog dialog) {
		super(dialog);
		this.dialog = dialog;
		
		Box vBox = new Box(BoxLayout.Y_AXIS);
		vBox.setAlignmentX(LEFT_ALIGNMENT);
		
		messagePane = new JEditorPane("text/html", "");
		messagePane.setEditable(false);
		messagePane.setBackground(dialog.getBackground());
		messagePane.enableInputMethods(false);
		
		statusLabel = new JLabel();
		Font f = messagePane.getFont();
		statusLabel.setFont(f.deriveFont(Font.BOLD));
		progressBar = new JProgressBar();
		
		Box statusBox = new Box(BoxLayout.X_AXIS);
		statusBox.add(statusLabel);
		statusBox.add(Box.createHorizontalGlue());
		
		vBox.add(messagePane);
		vBox.add(Box.createVerticalGlue());
		vBox.add(statusBox);
		vBox.add(Box.createVerticalStrut(10));
		vBox.add(progressBar);
		vBox.add(Box.createVerticalStrut(20));
		
		setLayout(new BorderLayout());
		add(vBox, BorderLayout.CENTER);
		
		title = "Flash Download";
		message = "Downloading Flash Data";
		successText = "Sucess!";
		failureText = "Failure!";
		receivingText = "Receiving";
	}
	
	
	public final void setOutputFile(File file) {
		outputFile = file;
	}
	
	
	/**
	 * Final state after an error: the text replaces the progress display and only Next stays
	 * enabled, so the user's only way on is to close the dialog.
	 */
	final void showFailure() {
		messagePane.setText(failureText);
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
		new LogDumpCancelThread(this, "Log Dump Canceling Thread").start();
	}
	
	
	@Override
	public final void display() {
		getOwner().getBackButton().setEnabled(true);
		getOwner().getNextButton().setEnabled(false);
		((LogDumpDialog) getOwner()).getTitleLabel().setText(title);
		((HeaderWizardDialog) getOwner()).setLastPage(true);
		messagePane.setText(message);
		
		dumpThread = new DumpThread(this, "Flash Dump Thread");
		dumpThread.start();
	}
}
