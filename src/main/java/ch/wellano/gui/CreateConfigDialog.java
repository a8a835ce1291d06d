/*
 * Builds a modal 530 by 430 wizard with a localized title and one CreateConfigPanel page. The page
 * is added to the wizard before it is shown, so the dialog opens directly on it.
 */
package ch.wellano.gui;

import java.awt.Frame;
import java.util.logging.Logger;

import unnamed.HeaderWizardDialog;

/**
 * wizard dialog to create a device configuration
 */
public final class CreateConfigDialog extends HeaderWizardDialog {
	Frame frame;
	Logger logger = Logger.getLogger("ch.wellano.gui.DeviceConfigDlg");
	private CreateConfigPanel configPanel;
	
	
	public CreateConfigDialog(Frame frame) {
		super(frame, "");
		this.frame = frame;
		setModal(true);
		setSize(530, 430);
		
		Localizer i18n = WELLANOApp.getInstance()
				.getTranslations();
		
		setTitle(i18n.getString(
				"ch.wellano.gui.CreateConfigWizard.title"));
		
		configPanel = new CreateConfigPanel(this);
		
		addPage(configPanel);
		
		showPage(configPanel);
	}
}
