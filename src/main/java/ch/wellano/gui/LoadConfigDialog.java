/*
 * Modal, single-page wizard dialog of fixed size 500 by 400. The constructor asks the given
 * listener for a text protocol and keeps it in protocol before creating the LoadConfigPanel, then
 * adds that panel and makes it current. Because the dialog is modal, showing it blocks the caller
 * until it closes.
 */
package ch.wellano.gui;

import java.awt.Frame;
import java.util.logging.Logger;

import unnamed.WellanoListener;
import unnamed.WellanoTextProtocol;
import unnamed.HeaderWizardDialog;

/**
 * Single-page wizard dialog for loading a configuration.
 * 
 * 
 */

public final class LoadConfigDialog extends HeaderWizardDialog
{
	/**
	 * The single panel of the wizard dialog.
	 */
	private LoadConfigPanel contentPanel;
	
	/**
	 * Logger.
	 */
	Logger log;

	/* Parent frame */
	Frame frame;
	private WellanoListener listener;
	WellanoTextProtocol protocol;
	
	/**
	 * Creates the dialog and its single page.
	 * 
	 * @param parent Parent frame of the dialog
	 */
	public LoadConfigDialog(Frame parent, WellanoListener listener)
	{
		super(parent, "");

		this.frame = parent;

		setModal(true);
		setSize(500, 400);
		setTitle(WELLANOApp.getInstance().getTranslations().getString(
				"ch.wellano.gui.LoadConfigWizard.title"));
		
		log = Logger.getLogger("ch.wellano.gui.FirmwareDlg");
		
		this.listener = listener;
		protocol = this.listener.requestTextProtocol();
		contentPanel = new LoadConfigPanel(this);
		addPage(contentPanel);
		
		showPage(contentPanel);
	}
}
