/*
 * Fills the records table from the unit on a background thread. On first use it opens the wizard's
 * binary connection and sets the configured baud rate. Later runs reuse that connection. It then
 * clears the rows and reads record headers one at a time. A wait cursor is shown and the table
 * disabled until the finally block restores both.
 */
package ch.wellano.gui;

import java.awt.Cursor;
import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

final class FetchRecordsThread extends Thread
{
	/*
	 * Panel on which to operate.
	 */
	private RecordsPanel panel;
	
	FetchRecordsThread(RecordsPanel owner)
	{
		super();
		
		panel = owner;
	}
	
	public final void run()
	{
		panel.getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		panel.recordsTable.setEnabled(false);
		Logger log = Logger.getLogger("ch.wellano.gui.IgcWizard.RecordsPanel");
		try
		{
			/*
			 * Enter binary mode
			 */
			if (null == panel.wizard.connection)
			{
				// Stream and connection are stored on the wizard, so the download page uses the
				// same connection. The null check makes this setup happen only once per wizard.
				panel.wizard.textProtocol = WELLANOApp.getConnection().requestTextProtocol();
				panel.wizard.connection = panel.wizard.textProtocol.enterBinaryMode();
				/*
				 * Set unit's baudrate
				 */
				PropertyStore config = WELLANOApp.getConfigStore().getPropertyStore();
				int speed = config.getBinarySpeed();
				// A rejected baud rate turns into an IOException, which is logged, and the table
				// stays empty.
				if (!panel.wizard.connection.setBaudRate(speed))
					throw new IOException("Baudrate command failed " + speed);
			}
			
			/*
			 * Read flight record list
			 */
			RecordsTableModel rtm = panel.tableModel;
			// the rows and their events change on the event thread, which paints the table
			SwingUtilities.invokeLater(rtm.rows::clear);
			/*
			 * Upper limit of records read: 50
			 */
			int i;
			// Reads at most 50 records, indices 0 to 49. The loop stops early when selectRecord
			// fails or an empty line comes back.
			for (i = 0; i < 50; i++)
			{
				String line;
				String[] record;
				if (!panel.wizard.connection.selectRecord(i))
					break;
				line = panel.wizard.connection.readRecordHeader();
				if (0 == line.length())
					break;
				record = GuiUtils.splitPipes(line);
				// Lines with fewer than four fields are skipped. Note and detail become empty
				// strings when their fields are absent.
				if (record.length < 4)
					continue;
				RecordEntry row = new RecordEntry();
				row.date = record[1];
				row.time = record[2];
				row.size = record[3];
				if (record.length > 4)
					row.note = record[4];
				else
					row.note = "";
				if (record.length > 5)
					row.detail = record[5];
				else
					row.detail = "";
				// Fires after every row, so the table grows as records arrive.
				SwingUtilities.invokeLater(() -> {
					rtm.rows.add(row);
					rtm.fireTableDataChanged();
				});
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			log.info("Fetch Records failed: " + e.getMessage());
		}
		finally
		{
			panel.getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			panel.recordsTable.setEnabled(true);
		}
		panel.repaint();
	}
}
