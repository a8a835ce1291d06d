/*
 * Runs the downloads for IgcDownloadPanel, calling downloadRecord once for each entry of
 * recordIndices in order. It checks the shared cancelled flag before each record. All three
 * endings (cancelled, an IOException, or every record done) show the matching text, hide the
 * progress bar and status, enable only Next and refresh the wizard buttons.
 */
package ch.wellano.gui;

import java.io.IOException;
import java.util.logging.Logger;

final class IgcDownloadThread extends Thread
{
	private IgcDownloadPanel panel;
	
	IgcDownloadThread(IgcDownloadPanel panel, String string)
	{
		super(string);
		
		this.panel = panel;
	}

	public final void run()
	{
		panel.statusLabel.setText(panel.transmittingText);
		// Reset first so that a cancel from an earlier run does not stop this one immediately.
		panel.cancelled = false;
		// Back and Next stay disabled until one of the three endings re-enables Next.
		panel.getOwner().getBackButton().setEnabled(false);
		panel.getOwner().getNextButton().setEnabled(false);
		for (int i = 0; i < panel.recordIndices.length; i++)
		{
			if (panel.cancelled)
			{
				panel.messagePane.setText(panel.canceledText);
				panel.progressBar.setVisible(false);
				panel.statusLabel.setVisible(false);
				panel.getOwner().getNextButton().setEnabled(true);
				panel.getOwner().getCancelButton().setEnabled(false);
				panel.getOwner().getBackButton().setEnabled(false);
				IgcWizard.refreshButtons(panel.wizard);
				return;
			}
			try
			{
				panel.downloadRecord(panel.recordIndices[i]);
			}
			catch (IOException e)
			{
				panel.messagePane.setText(panel.failureText);
				panel.progressBar.setVisible(false);
				panel.statusLabel.setVisible(false);
				panel.getOwner().getNextButton().setEnabled(true);
				panel.getOwner().getCancelButton().setEnabled(false);
				panel.getOwner().getBackButton().setEnabled(false);
				IgcWizard.refreshButtons(panel.wizard);
				Logger.getLogger("ch.wellano.gui.IGCWizard.DownloadPanel").info("IGC Download failed: " + e.getMessage());
				return;
			}
			finally
			{
				// Repaints after every record, whether it succeeded or failed.
				panel.repaint();
			}
		}
		panel.messagePane.setText(panel.successText);
		panel.progressBar.setVisible(false);
		panel.statusLabel.setVisible(false);
		panel.getOwner().getNextButton().setEnabled(true);
		panel.getOwner().getCancelButton().setEnabled(false);
		panel.getOwner().getBackButton().setEnabled(false);
		IgcWizard.refreshButtons(panel.wizard);
	}
}
