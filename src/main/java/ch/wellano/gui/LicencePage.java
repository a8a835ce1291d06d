/*
 * Shows the first page of the firmware update wizard: an uneditable HTML pane with welcome text
 * and a dialog caption, both taken from the translations. The wizard's mode picks the strings, and
 * firmware mode selects the recovery variants. Each call to display reloads both strings and resets the
 * dialog buttons, so the page shows the mode in effect at that moment. next hands the dialog over
 * to the wizard's disclaimer page, and cancel only hides the dialog.
 */
package ch.wellano.gui;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;

import unnamed.HeaderWizardDialog;
import unnamed.WizardPage;

/**
 * The first page (welcome) for the firmware update wizard.
 *
 */
final class LicencePage extends WizardPage
{
    private JEditorPane editorPane = new JEditorPane("text/html", "");

    private FWUpdateWizard wizard;

    public LicencePage(FWUpdateWizard parent)
    {
        super(parent);
        this.wizard = parent;

        this.editorPane.setEditable(false);
        // Matching the parent's background keeps the HTML pane from showing as a separate box.
        this.editorPane.setBackground(parent.getBackground());
        this.editorPane.enableInputMethods(false);
        // Clicks on links in the welcome text are passed on to the desktop browser.
        this.editorPane.addHyperlinkListener(new HyperlinkOpener(this, parent));

        this.setLayout(new BorderLayout());
        this.add(this.editorPane, BorderLayout.CENTER);
    }

    @Override
    public final void next()
    {
        getOwner().showPage(this.wizard.disclaimerPage);
    }

    /**
     * Left empty because this is the first page; display also disables the Back button.
     */
    @Override
    public final void back()
    {
    }

    @Override
    public final void cancel()
    {
        getOwner().setVisible(false);
    }

    @Override
    public final void display()
    {
        Localizer l = WELLANOApp.getInstance().getTranslations();

        // update text
        if (this.wizard.mode == FWUpdateWizard.FIRMWARE_MODE)
        {
            editorPane.setText(l.getString("ch.wellano.gui.FWUpdateWizard.WelcomePanel.text_recovery"));
        }
        else
        {
            editorPane.setText(l.getString("ch.wellano.gui.FWUpdateWizard.WelcomePanel.text"));
        }

        // update caption
        if (this.wizard.mode == FWUpdateWizard.FIRMWARE_MODE)
        {
            this.wizard.getTitleLabel().setText(l.getString("ch.wellano.gui.FWUpdateWizard.WelcomePanel.caption_recovery"));
        }
        else
        {
            this.wizard.getTitleLabel().setText(l.getString("ch.wellano.gui.FWUpdateWizard.WelcomePanel.caption"));
        }

        // Back stays disabled on this first page, and Next is always available here.
        getOwner().getBackButton().setEnabled(false);
        getOwner().getNextButton().setEnabled(true);

        ((HeaderWizardDialog)this.getOwner()).setLastPage(false);
    }

}
