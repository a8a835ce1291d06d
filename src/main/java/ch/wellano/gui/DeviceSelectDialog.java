/*
 * Modal, single-page wizard dialog of fixed size 500 by 400. The constructor asks the given
 * listener for a text protocol and keeps it in device before creating the LoadConfigPanel, then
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

public final class DeviceSelectDialog extends HeaderWizardDialog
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
	private WellanoListener settings;
	WellanoTextProtocol device;
	
	/**
	 * Creates the dialog and its single page.
	 * 
	 * @param parent Parent frame of the dialog
	 */
	public DeviceSelectDialog(Frame parent, WellanoListener settings)
	{
		super(parent, "");

		this.frame = parent;

		setModal(true);
		setSize(500, 400);
		setTitle(WELLANOApp.getInstance().getTranslations().getString(
				"ch.wellano.gui.LoadConfigWizard.title"));
		
		log = Logger.getLogger("ch.wellano.gui.FirmwareDlg");
		
		this.settings = settings;
		device = this.settings.requestTextProtocol();
		contentPanel = new LoadConfigPanel(this);
		addPage(contentPanel);
		
		showPage(contentPanel);
	}
}
