/*
 * Sets the panel's cancelled flag, then waits for the panel's download thread to exit, all off the
 * caller's thread so cancel() does not block.
 */
package ch.wellano.gui;

final class CancelDownloadThread extends Thread
{
	private IgcDownloadPanel panel;
	
	CancelDownloadThread(IgcDownloadPanel panel, String string)
	{
		super(string);
		
		this.panel = panel;
	}

	public final void run()
	{
		panel.cancelled = true;
		// Wait for the download thread to exit
		if (null != panel.downloadThread)
		{
			try
			{
				panel.downloadThread.join();
			}
			catch (InterruptedException e)
			{
			}
		}

		return;
	}
}
