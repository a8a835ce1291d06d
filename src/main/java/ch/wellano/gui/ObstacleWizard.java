/*
 * Modal three-page wizard: file choice, then baud rate, then upload. The pages reach each other
 * through the package-visible fields, so all three are created before the first page is shown.
 */
package ch.wellano.gui;

import java.awt.Frame;

import unnamed.HeaderWizardDialog;

public final class ObstacleWizard extends HeaderWizardDialog {
	
	WelcomePanel welcomePanel;
	BaudratePanel baudratePanel;
	UploadPanel uploadPanel;

	public ObstacleWizard(Frame owner) {
		super(owner, "");

		setModal(true);
		setSize(500, 400);
		Localizer messages = WELLANOApp.getInstance().getTranslations();
		setTitle(messages.getString("ch.wellano.gui.ObstacleWizard.title"));

		welcomePanel = new WelcomePanel(this);
		baudratePanel = new BaudratePanel(this);
		uploadPanel = new UploadPanel(this);

		addPage(welcomePanel);
		addPage(baudratePanel);
		addPage(uploadPanel);

		showPage(welcomePanel);
	}
}
