package ch.wellano.gui;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.io.File;

import unnamed.WellanoConnection;
import unnamed.WellanoTextProtocol;
import unnamed.HeaderWizardDialog;

/**
 * This is the "IGC File Retrieval Assistant" dialog.
 * <hr>
 * The information on this page is shared across sub-pages.
 */
public final class IgcWizard extends HeaderWizardDialog {

    SettingsPanel settingsPage;
    RecordsPanel recordsPage;
    IgcDownloadPanel downloadPage;
    File file = null;
    WellanoTextProtocol textProtocol = null;

    /**
     * The connection.
     */
    WellanoConnection connection = null;

    /**
     * This creates an instance for the IGC wizard.
     * 
     * @param frame The parenting GUI instance.
     */
    public IgcWizard(final Frame frame) {
        super(frame, ""); //$NON-NLS-1$
        this.setModal(true);
        this.setSize(500, 400);
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        this.setLocale(lang.getLocale());
        this.setTitle(lang.getString("ch.wellano.gui.IGCWizard.title")); //$NON-NLS-1$
        this.settingsPage = new SettingsPanel(this);
        this.recordsPage = new RecordsPanel(this);
        this.downloadPage = new IgcDownloadPanel(this);
        this.addPage(this.settingsPage);
        this.addPage(this.recordsPage);
        this.addPage(this.downloadPage);
        this.showPage(this.settingsPage);
        this.addWindowListener(new IgcWizardCloseListener(this));
        this.enableEvents(AWTEvent.COMPONENT_EVENT_MASK
                | AWTEvent.KEY_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK
                | AWTEvent.ACTION_EVENT_MASK);
    }

    /**
     * Repaints the wizard after its buttons were changed from another thread.
     */
    static void refreshButtons(final IgcWizard wizard) {
        wizard.repaint();
    }

}
