package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This closes the dialog without updating the settings in the property store.
 */
final class PrefsCancelListener implements ActionListener {
    private PrefsDialog dialog;

    PrefsCancelListener(final PrefsDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }

}
