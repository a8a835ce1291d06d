package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is the cancel listener for the progress dialog.
 */
final class ProgressCancelListener implements ActionListener {
    private ProgressDialog dialog;

    /**
     * Basic constructor.
     * 
     * @param dialog Reference to the progress dialog.
     */
    ProgressCancelListener(final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {
    }
}
