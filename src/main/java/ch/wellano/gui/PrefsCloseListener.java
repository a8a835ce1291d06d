/*
 * Treats closing the preferences window from its frame as a cancel, because PrefsDialog uses
 * DO_NOTHING_ON_CLOSE: it clears confirmed and disposes the dialog.
 */
package ch.wellano.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Close listener.
 */
final class PrefsCloseListener extends WindowAdapter {
    private PrefsDialog dialog;

    PrefsCloseListener(final PrefsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
