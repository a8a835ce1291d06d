/*
 * Last wizard page, which downloads the chosen flight records into the selected folder. display()
 * starts an IgcDownloadThread that calls downloadRecord once for each entry of recordIndices,
 * which the records page sets just before. downloadRecord selects a record on the wizard's
 * connection, reads its header line and streams data blocks into a file. cancel() starts a
 * CancelDownloadThread that sets the shared cancelled flag. Both the per-record loop and the block
 * loop poll that flag.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import unnamed.HeaderWizardDialog;
import unnamed.WizardPage;

final class IgcDownloadPanel extends WizardPage
{
	/**
	 * Localized texts cached once. downloadText is shown on display, and the download thread picks
	 * success, failure or canceled text when it ends.
	 */
	private String downloadText;
	String successText, failureText;
	String canceledText;
	String transmittingText;
	private String overwritePrompt;
	JEditorPane messagePane;
	JProgressBar progressBar;
	JLabel statusLabel;
	
	/**
	 * Null until the first display(). CancelDownloadThread joins on it.
	 */
	Thread downloadThread = null;
	
	/*
	 * IGC download settings.
	 * These are set by a different panel just
	 * before the WizardPage's display() method is
	 * invoked.
	 */
	int[] recordIndices;	// Record indices to download.
	/**
	 * Set to true by CancelDownloadThread and reset to false when each download run starts. Polled
	 * between records and between data blocks.
	 */
	boolean cancelled = false;
	
	/**
	 * Owning wizard. Supplies the open connection and the target folder (wizard.file) that
	 * downloadRecord writes into.
	 */
	IgcWizard wizard;
	
	/**
	 * Constructs the IGC download panel for the wizard dialog.
	 * 
	 * @param o Owning wizard
	 */
	public IgcDownloadPanel(IgcWizard o)
	{
		super(o);
		
		wizard = o;
		
		Localizer lc = WELLANOApp.getInstance().getTranslations();
		
		Box vertical, horiz;
		
		vertical = new Box(BoxLayout.Y_AXIS);
		vertical.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		// Read-only HTML pane with the dialog's background, so it reads as plain text rather than
		// an input field.
		messagePane = new JEditorPane("text/html", "");
		messagePane.setEditable(false);
		messagePane.setBackground(o.getBackground());
		messagePane.enableInputMethods(false);
		
		statusLabel = new JLabel();
		statusLabel.setFont(messagePane.getFont().deriveFont(Font.BOLD));
		
		progressBar = new JProgressBar();

		horiz = new Box(BoxLayout.X_AXIS);
		horiz.add(statusLabel);
		horiz.add(Box.createHorizontalGlue());
		
		vertical.add(messagePane);
		// The glue pushes the status line and progress bar to the bottom of the page, below the
		// message.
		vertical.add(Box.createVerticalGlue());
		vertical.add(horiz);
		vertical.add(Box.createVerticalStrut(10));
		vertical.add(progressBar);
		vertical.add(Box.createVerticalStrut(20));
		
		setLayout(new BorderLayout());
		add(vertical, BorderLayout.CENTER);
		
		/*
		 * Cache wizard texts
		 */
		downloadText = lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.text");
		canceledText = lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.text_canceled");
		successText = lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.text_success");
		failureText = lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.text_failure");
		lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.label_aborting");
		lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.label_finished");
		transmittingText = lc.getString("ch.wellano.gui.IGCWizard.DownloadPanel.label_transmitting");
		// The prompt text carries a "%1" placeholder, which downloadRecord replaces with the
		// record's file name.
		overwritePrompt = lc.getString("ch.wellano.gui.ErrorDlg.prompt_overwrite");
	}
	
	/**
	 * Downloads the record denoted by rowNum.
	 * 
	 * @throws IOException if the transfer fails or the user cancels it
	 * 
	 */
	synchronized final void downloadRecord(int rowNum) throws IOException
	{
		// Selecting the record makes the next readRecordHeader return its pipe-separated header, with file
		// name, date and time as the first three fields.
		wizard.connection.selectRecord(rowNum);
		String line = wizard.connection.readRecordHeader();
		// An empty header means nothing is downloaded and no file is created. The caller then
		// moves on to the next index.
		if (0 == line.length())
			return;
		String[] record = GuiUtils.splitPipes(line);
		if (0 >= record.length)
			return;
		// Date and time fields are joined to match the "yyyy-MM-dd,HH:mm:ss" pattern and parsed as
		// GMT. A parse failure leaves recordDate null, so the file keeps its write time.
		String date = record[1] + "," + record[2];
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
		fmt.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		Date recordDate = null;
		try {
			recordDate = fmt.parse(date);
		} catch(ParseException e) {
		}

		String filename = record[0];
		// The first header field becomes the file name inside the chosen folder.
		File targetFile = new File(wizard.file, filename);
		// A name that resolves outside the folder, for example through ".." parts, aborts the
		// whole download with an IOException.
		if (!isInsideFolder(wizard.file, targetFile))
			throw new IOException("Invalid record file name: " + filename);
		if (targetFile.exists())
		{
			String errorStr = overwritePrompt.replaceAll("%1", filename);
			// Yes overwrites the file. No skips just this record, and the thread continues with
			// the next one. Cancel throws, so the thread shows the failure text.
			int result = JOptionPane.showConfirmDialog(wizard, errorStr, "", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (JOptionPane.NO_OPTION == result)
				return;
			if (JOptionPane.CANCEL_OPTION == result)
				throw new IOException("User canceled download");
		}
		// One-element array used as an out-parameter. readRecordData stores the percentage there, which is
		// shown directly on a bar with maximum 100.
		int[] percent = { 0 };
		FileOutputStream out = new FileOutputStream(targetFile);
		byte[] block;
		statusLabel.setText(transmittingText + " " + filename);
		progressBar.setMaximum(100);
		progressBar.setValue(0);
		while (true) {
			// On cancel the partial file is closed and left on disk, and the method returns
			// normally. The timestamp step is skipped.
			if (cancelled)
			{
				out.close();
				return;
			}
			block = wizard.connection.readRecordData(percent);
			progressBar.setValue(percent[0]);
			// A null block ends the transfer.
			if (block == null)
				break;
			// A block whose last byte is 0x1A ends the data. That byte is not written.
			if (block[block.length - 1] == 0x1A)
			{
				out.write(block, 0, block.length - 1);
				break;
			}
			out.write(block);
		}
		out.close();
		// The file's timestamp is set to the record time only when the header parsed.
		if (null != recordDate)
			targetFile.setLastModified(recordDate.getTime());
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and links. The separator is appended so a
	 * sibling folder does not match: folder "/data/logs" becomes "/data/logs/", and target
	 * "/data/logs2/a.igc" then fails startsWith.
	 */
	private static boolean isInsideFolder(File folder, File target) throws IOException
	{
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator))
			folderPath += File.separator;
		return target.getCanonicalPath().startsWith(folderPath);
	}
	
	public final void next()
	{
		// Next is enabled only by the download thread once it finishes, so this just closes the
		// dialog.
		getOwner().dispose();
	}

	public final void back()
	{
	}

	public final void cancel()
	{
		// The flag is set and the join waits on a separate thread, so the caller returns at once.
		System.out.println("Cancel");
		
		CancelDownloadThread cdt = new CancelDownloadThread(this, "FW upload Canceling Thread");
		cdt.start();
	}

	public final void display()
	{
		// The download thread disables Back again as soon as it starts.
		this.getOwner().getBackButton().setEnabled(true);
		this.getOwner().getNextButton().setEnabled(false);
		((HeaderWizardDialog)getOwner()).setLastPage(true);
		
		messagePane.setText(downloadText);
		
		/*
		 * Create download thread
		 */
		downloadThread = new IgcDownloadThread(this, "IGC Download Thread");
		downloadThread.start();
	}
}
