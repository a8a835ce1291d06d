package ch.wellano.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * This close listener releases the wizard's connection and text protocol and restarts
 * the connection listener.
 */
final class IgcWizardCloseListener extends WindowAdapter {
    private IgcWizard wizard;

    IgcWizardCloseListener(final IgcWizard wizard) {
        super();
        this.wizard = wizard;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.WindowAdapter#windowClosed(java.awt.event.WindowEvent)
     */
    @Override
    public final void windowClosed(final WindowEvent e) {
        if (this.wizard.connection != null) {
            try {
                this.wizard.connection.restart();
            } catch (final IOException e1) {
                // Nothing can be done here...
            }
            this.wizard.connection.release();
            this.wizard.connection = null;
        }
        if (this.wizard.textProtocol != null) {
            this.wizard.textProtocol.release();
            this.wizard.textProtocol = null;
        }
        WELLANOApp.getConnection().restart();
    }
}
