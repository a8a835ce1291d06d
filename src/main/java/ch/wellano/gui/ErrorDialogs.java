package ch.wellano.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * This shows any modal error dialogs.
 * 
 */
public final class ErrorDialogs {

    // The names of the bundle entries for the popups.
    private final static String[] messageKeys = {
            "ch.wellano.gui.ErrorDlg.title_error", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.title_info", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.file_not_found", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.file_format_error", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.file_io_error", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.com_error", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.upload_complete", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.prompt_overwrite", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.clearing_complete", //$NON-NLS-1$
            "ch.wellano.gui.ErrorDlg.clearing_canceled" //$NON-NLS-1$
    };

    private static ImageIcon errorIcon = null;
    private static ImageIcon infoIcon = null;

    /**
     * This shows a modal message dialog, loading the icons on first use.
     * 
     * @param mType The message type (20 for an info, 21 for an error
     *        message). Other values show nothing.
     * @param mParent The parent of the dialog.
     * @param mMessage The message text.
     * @param mTitle The dialog title.
     */
    public final static void showMessage(final Component mParent,
            final int mType, final String mMessage, final String mTitle) {
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        if (ErrorDialogs.errorIcon == null) {
            ErrorDialogs.errorIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_error"))); //$NON-NLS-1$
            ErrorDialogs.infoIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_info"))); //$NON-NLS-1$
        }
        switch (mType) {
        case 20:
            JOptionPane.showMessageDialog(mParent, mMessage, mTitle,
                    JOptionPane.INFORMATION_MESSAGE, ErrorDialogs.infoIcon);
            return;
        case 21:
            JOptionPane.showMessageDialog(mParent, mMessage, mTitle,
                    JOptionPane.ERROR_MESSAGE, ErrorDialogs.errorIcon);
            return;
        default:
        }
    }

    /**
     * This shows a message dialog for the given error code.
     * 
     * @param mParent The parent component of the dialog.
     * @param errcode The error code, an index into the message keys.
     */
    public final static void showCodeMessage(final Component mParent,
            final int errcode) {
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        if (ErrorDialogs.errorIcon == null) {
            ErrorDialogs.errorIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_error"))); //$NON-NLS-1$
            ErrorDialogs.infoIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_info"))); //$NON-NLS-1$
        }
        switch (errcode) {
        case 6: // upload complete
            ErrorDialogs.showMessage(mParent, 20,
                    lang.getString(ErrorDialogs.messageKeys[errcode]),
                    lang.getString(ErrorDialogs.messageKeys[1]));
            return;
        case 8: // clearing complete
            ErrorDialogs.showMessage(mParent, 20,
                    lang.getString(ErrorDialogs.messageKeys[errcode]),
                    lang.getString(ErrorDialogs.messageKeys[1]));
            return;
        case 9: // clearing canceled
            ErrorDialogs.showMessage(mParent, 21, lang
                    .getString(ErrorDialogs.messageKeys[errcode]), lang
                    .getString(ErrorDialogs.messageKeys[1]));
            return;
        default:
            ErrorDialogs.showMessage(mParent, 21, lang
                    .getString(ErrorDialogs.messageKeys[errcode]), lang
                    .getString(ErrorDialogs.messageKeys[0]));
        }
    }

    /**
     * This prompts the user to confirm overwriting an existing file.
     * 
     * @param mParent The parent of the dialog.
     * @param name The name of the file to be overwritten.
     * @return Returns the JOptionPane option chosen by the user.
     */
    public static int confirmOverwrite(final Component mParent, final String name) {
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        if (ErrorDialogs.errorIcon == null) {
            ErrorDialogs.errorIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_error"))); //$NON-NLS-1$
            ErrorDialogs.infoIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_info"))); //$NON-NLS-1$
        }
        String promptLine = lang
                .getString("ch.wellano.gui.ErrorDlg.prompt_overwrite"); //$NON-NLS-1$
        promptLine = promptLine.replace("%1", name); //$NON-NLS-1$
        return JOptionPane.showConfirmDialog(mParent, promptLine, "",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                ErrorDialogs.infoIcon);
    }

    /**
     * This asks a Yes or No question.
     * 
     * @param mParent The parent component.
     * @param question The question text.
     * @return Returns the index of the chosen option (0 for yes, 1 for no) or
     *         JOptionPane.CLOSED_OPTION.
     */
    public static int askYesNo(final Component mParent, final String question) {
        final Localizer lang = WELLANOApp.getInstance().getTranslations();
        if (ErrorDialogs.errorIcon == null) {
            // Load icons only once.
            ErrorDialogs.errorIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_error"))); //$NON-NLS-1$
            ErrorDialogs.infoIcon = GuiUtils.loadIcon((lang
                    .getString("ch.wellano.gui.ErrorDlg.icon_info"))); //$NON-NLS-1$
        }
        final String[] options = { WELLANOApp.getInstance().getTranslations()
                .getString("ch.wellano.gui.Generic.yes"), //$NON-NLS-1$
                WELLANOApp.getInstance().getTranslations().getString(
                        "ch.wellano.gui.Generic.no") }; //$NON-NLS-1$
        return JOptionPane.showOptionDialog(mParent, question, null,
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                ErrorDialogs.infoIcon, options, options[1]);
    }

}
