package ch.wellano.gui;

import java.awt.Frame;

/**
 * This is the progress display facility.
 */
public final class ProgressDisplay {

    public ProgressDialog progressDialog;

    /**
     * This creates a popup with a compact progress bar of fixed size.
     * 
     * @param frame Reference to the parent frame.
     * @param leftMsg The message shown.
     * @param rightMsg Unused.
     * @param width Unused.
     * @param height Unused.
     * @param compact Unused; the dialog is always compact.
     */
    public ProgressDisplay(final Frame frame, final String leftMsg,
            final String rightMsg, final int width, final int height,
            final boolean compact) {
        this.progressDialog = new ProgressDialog(leftMsg, null, 285, 120, true);
        this.progressDialog.setLocationRelativeTo(frame);
    }

    /**
     * This sets the progress of the bar, between zero (incomplete) and one
     * hundred.
     * 
     * @param percent The percent value, for example 50 (%).
     */

    public final void setProgress(final int percent) {
        this.progressDialog.setProgress(percent);
    }

}
