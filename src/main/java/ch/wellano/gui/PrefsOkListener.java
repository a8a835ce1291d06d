/*
 * Commits the preferences dialog: it stores the selected port and the locale at the selected
 * language index in the PropertyStore, then marks the dialog confirmed and disposes it.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener stores the selected settings and disposes the dialog on
 * confirmation.
 */
final class PrefsOkListener implements ActionListener {
    private PrefsDialog dialog;

    PrefsOkListener(final PrefsDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {
        this.dialog.settings.setPort((String) this.dialog.portCombo
                .getSelectedItem());
        // Relies on the language combo listing PropertyStore.languageNames in the same order as
        // PropertyStore.locales.
        this.dialog.settings.setLocale(PropertyStore.locales[this.dialog.languageCombo
                .getSelectedIndex()]);
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }
}
