package ch.wellano.gui;

import java.awt.Frame;

import unnamed.HeaderWizardDialog;

/**
 * a wizard to dump a binary dump of the flight log to a file
 */
public final class LogDumpDialog extends HeaderWizardDialog {
	private LogDumpFilePanel filePanel;
	DownloadPanel downloadPanel;
	
	
	public LogDumpDialog(Frame frame) {
		super(frame, "");
		setModal(true);
		setSize(500, 400);
		
		Localizer i18n = WELLANOApp.getInstance()
				.getTranslations();
		
		setTitle(i18n.getString("TITLE"));
		
		filePanel = new LogDumpFilePanel(this);
		downloadPanel = new DownloadPanel(this);
		
		addPage(filePanel);
		addPage(downloadPanel);
		
		showPage(filePanel);
	}
}
