package ch.wellano.gui;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * This is the progress dialog. It shows a message and progress bar.
 */
public final class ProgressDialog extends JDialog {

    private JPanel panel = null;
    private JProgressBar progressBar = null;
    private JButton cancelButton = null;
    private JLabel iconLabel = null;
    private JLabel messageLabel = null;
    private JLabel detailLabel = null;

    /**
     * This sets the progress of the bar, between zero (incomplete) and one
     * hundred.
     * 
     * @param percent The percent value, for example 50 (%).
     */
    public final void setProgress(final int percent) {
        this.progressBar.setValue(percent);
    }

    /**
     * Set up controls.
     */
    private void setupControls() {
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        final ImageIcon icon = GuiUtils.loadIcon(lang
                .getString("ch.wellano.gui.ErrorDlg.icon_info")); //$NON-NLS-1$
        this.cancelButton.setText(lang.getString("ch.wellano.gui.Generic.cancel")); //$NON-NLS-1$
        this.iconLabel.setIcon(icon);
        this.progressBar.setMinimum(0);
        this.progressBar.setMaximum(100);
        this.repaint();
    }

    /**
     * This creates a new progress dialog with the given parameters.
     * 
     * @param message The markup message.
     * @param detail The optional detail text. May be null or empty. Not shown
     *        in the compact dialog.
     * @param width Width for the dialog.
     * @param height Height for the dialog.
     * @param compact Renders a compact dialog with less info...
     */
    public ProgressDialog(final String message, final String detail,
            final int width, final int height, final boolean compact) {
        super();
        if (compact) {
            // Compact: no cancel button and no detail line.
            this.setModal(true);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.setSize(width, height);
            this.setContentPane(this.getJPanel());
            final Localizer lang = WELLANOApp.getInstance().getTranslations();
            final ImageIcon icon = GuiUtils.loadIcon(lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_info")); //$NON-NLS-1$
            this.iconLabel.setIcon(icon);
            this.progressBar.setMinimum(0);
            this.progressBar.setMaximum(100);
            this.repaint();
            this.messageLabel.setText(message);
        } else {
            // Standard.
            this.setModal(true);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.setSize(width, height);
            this.setContentPane(this.buildPanel());
            this.setupControls();
            this.detailLabel.setText(detail);
            this.messageLabel.setText(message);
        }
    }

    /**
     * This creates the standard progress dialog with its default size.
     */
    public ProgressDialog() {
        super();
        this.setModal(true);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.setSize(439, 156);
        this.setContentPane(this.buildPanel());
        this.setupControls();
    }

    /**
     * Build the compact panel with icon, message and progress bar only.
     * 
     * @return Returns the GUI content pane.
     */
    private JPanel getJPanel() {
        if (this.panel == null) {
            this.messageLabel = new JLabel();
            this.iconLabel = new JLabel();
            this.panel = new JPanel();
            this.panel.setLayout(null);
            this.iconLabel.setText(""); //$NON-NLS-1$
            this.iconLabel.setLocation(10, 25);
            this.iconLabel.setSize(32, 32);
            this.messageLabel.setText("JLabel"); //$NON-NLS-1$
            this.messageLabel.setLocation(60, 20);
            this.messageLabel.setSize(340, 16);
            if (this.progressBar == null) {
                this.progressBar = new JProgressBar();
                this.progressBar.setLocation(60, 50);
                this.progressBar.setSize(200, 21);
            }
            this.panel.add(this.progressBar, null);
            this.panel.add(this.iconLabel, null);
            this.panel.add(this.messageLabel, null);
        }
        return this.panel;
    }

    /**
     * Build the panel.
     * 
     * @return Returns the GUI content pane.
     */
    private JPanel buildPanel() {
        if (this.panel == null) {
            this.messageLabel = new JLabel();
            this.detailLabel = new JLabel();
            this.iconLabel = new JLabel();
            this.panel = new JPanel();
            this.panel.setLayout(null);
            this.iconLabel.setText(""); //$NON-NLS-1$
            this.iconLabel.setLocation(20, 40);
            this.iconLabel.setSize(32, 32);
            this.messageLabel.setText("JLabel"); //$NON-NLS-1$
            this.messageLabel.setLocation(80, 25);
            this.messageLabel.setSize(340, 16);
            this.detailLabel.setText("JLabel"); //$NON-NLS-1$
            this.detailLabel.setLocation(80, 50);
            this.detailLabel.setSize(340, 16);
            this.panel.add(this.getProgressBar(), null);
            this.panel.add(this.getCancelButton(), null);
            this.panel.add(this.iconLabel, null);
            this.panel.add(this.messageLabel, null);
            this.panel.add(this.detailLabel, null);
        }
        return this.panel;
    }

    /**
     * Get the progress bar.
     * 
     * @return Returns the progress bar.
     */
    private JProgressBar getProgressBar() {
        if (this.progressBar == null) {
            this.progressBar = new JProgressBar();
            this.progressBar.setLocation(80, 80);
            this.progressBar.setSize(220, 21);
        }
        return this.progressBar;
    }

    /**
     * Get the cancel button.
     * 
     * @return Returns the cancel button.
     */
    private JButton getCancelButton() {
        if (this.cancelButton == null) {
            this.cancelButton = new JButton();
            this.cancelButton.setText("CANCEL"); //$NON-NLS-1$
            this.cancelButton.setLocation(320, 80);
            this.cancelButton.setSize(98, 27);
            this.cancelButton
                    .addActionListener(new ProgressCancelListener(this));
        }
        return this.cancelButton;
    }

}
