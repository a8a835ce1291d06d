/*
 * Second wizard page, listing the records found on the connection. Each display() starts a
 * FetchRecordsThread that refills the table, and a RecordsSelectionListener enables Next only
 * while rows are selected. next() hands the selected row numbers to the third page as
 * recordIndices before switching to it, so they are in place when that page displays. Back returns
 * to the first page, and cancel closes the dialog.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import unnamed.HeaderWizardDialog;
import unnamed.WizardPage;

/**
 * The wizard page that shows the flight records.
 * The user selects one or more records, then
 * goes to the next page where the logs are
 * downloaded.
 * 
 */
final class RecordsPanel extends WizardPage
{
	/**
	 * Text string displayed above the table.
	 */
	private JEditorPane infoPane;
		
	/**
	 * The actual table of records.
	 */
	JTable recordsTable;
	
	/**
	 * Table model associated with recordsTable.
	 */
	RecordsTableModel tableModel;
	
	/**
	 * Caption string for the dialog
	 */
	private String caption;
	
	/**
	 * Constructs the page and initializes the table.
	 * 
	 * @param o Dialog owning the page
	 */
	public RecordsPanel(IgcWizard o)
	{
		super(o);
		
		wizard = o;
		Localizer lc = WELLANOApp.getInstance().getTranslations();
		
		// RecordsEditorPane caps the text at its preferred height, so the table below takes
		// the remaining vertical space.
		infoPane = new RecordsEditorPane(this, "text/html", lc.getString("ch.wellano.gui.IgcWizard.RecordsPanel.text"), o);
		infoPane.setEditable(false);
		infoPane.setBackground(o.getBackground());
		infoPane.enableInputMethods(false);
		
		Properties config = WELLANOApp.getProperties();
		try
		{
			String fname = config.getProperty("ch.wellano.gui.IgcWizard.path");
			File file = new File(fname);
			file.exists();
		}
		catch (Exception e)
		{
		}
		
		tableModel = new RecordsTableModel();
		recordsTable = new JTable(tableModel);
		JScrollPane scrollPane = new JScrollPane(recordsTable);
		// The table prefers a 500 by 150 viewport inside its scroll pane.
		recordsTable.setPreferredScrollableViewportSize(new Dimension(500, 150));
		ListSelectionModel rowSM = recordsTable.getSelectionModel();
		rowSM.addListSelectionListener(new RecordsSelectionListener(this, o));
		
		Box vertical = new Box(BoxLayout.Y_AXIS);
		vertical.add(infoPane);
		vertical.add(Box.createVerticalStrut(10));
		vertical.add(scrollPane);
		vertical.add(Box.createVerticalStrut(10));
		
		setLayout(new BorderLayout());
		add(vertical, BorderLayout.CENTER);
		
		caption = lc.getString("ch.wellano.gui.IgcWizard.RecordsPanel.caption");
	}
	
	public final void next()
	{
		// Selected view row numbers are passed as they are. downloadRecord hands each one to
		// selectRecord.
		wizard.downloadPage.recordIndices = recordsTable.getSelectedRows();
		getOwner().showPage(wizard.downloadPage);
	}

	public final void back()
	{
		getOwner().showPage(wizard.settingsPage);
	}

	public final void cancel()
	{
		getOwner().dispose();
	}

	public final void display()
	{
		wizard.getTitleLabel().setText(caption);
		// Both buttons are disabled here. Next is re-enabled only by the selection listener.
		getOwner().getBackButton().setEnabled(false);
		getOwner().getNextButton().setEnabled(false);
		// Fetching runs off the calling thread, and a new thread is created each time the page is
		// shown.
		Thread frThread = new FetchRecordsThread(this);
		frThread.setName("Fetch Log Records Thread");
		frThread.start();
		((HeaderWizardDialog)getOwner()).setLastPage(false);
	}
	
	/**
	 * Owning wizard, giving access to the connection and the other pages.
	 */
	IgcWizard wizard;
}
