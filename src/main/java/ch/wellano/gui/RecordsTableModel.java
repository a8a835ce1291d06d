/*
 * Read-only Swing table model over the rows Vector of RecordEntry objects, which
 * FetchRecordsThread fills. Column headers come from one pipe-separated localized string. The five
 * columns map to note, detail, date, time and size in that order.
 */
package ch.wellano.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the flight records download dialog.
 * 
 */
final class RecordsTableModel extends AbstractTableModel
{
	/**
	 * Header strings for the columns
	 */
	private String[] headers;
	
	/**
	 * All entries in the table.
	 */
	Vector rows = new Vector();
	
	public RecordsTableModel()
	{
		Localizer lc = WELLANOApp.getInstance().getTranslations();
		headers = GuiUtils.splitPipes(lc.getString("ch.wellano.gui.IgcWizard.RecordsPanel.headers"));
	}
	
	public final String getColumnName(int column)
	{
		// The localized header string must split into at least five parts, or the higher column
		// indices throw.
		return headers[column].toString();
	}
	
	public final int getRowCount()
	{
		return rows.size();
	}
	
	public final int getColumnCount()
	{
		// Fixed at five, matching the cases handled in getValueAt.
		return 5;
	}
	
	public final Object getValueAt(int row, int column)
	{
		// A row index past the end of the Vector yields null rather than throwing.
		if (row >= getRowCount())
			return null;
		RecordEntry myRow = (RecordEntry)rows.get(row);
		switch (column)
		{
		case 0:
			return myRow.note;
		case 1:
			return myRow.detail;
		case 2:
			return myRow.date;
		case 3:
			return myRow.time;
		case 4:
			return myRow.size;
		default:
			return null;
		}
	}
	
	/**
	 * All entries in the table are read-only; hence there is no need for an
	 * implementation of <code>setValueAt()</code>.
	 */
	
	public final boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
