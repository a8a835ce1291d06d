/*
 * Opens a file chooser for the welcome page, starting at the panel's current path and offering a
 * filter for the extension that ObstacleDbUploader gives for the configured hardware profile. An
 * approved choice is stored on the panel and checked at once through loadDatabase, which enables
 * or disables Next.
 */
package ch.wellano.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import unnamed.ObstacleDbUploader;

final class BrowseButtonListener implements ActionListener {

  private WelcomePanel panel;

  BrowseButtonListener(WelcomePanel panel, ObstacleWizard wizard) {
    this.panel = panel;
  }

  /**
   * This function is called when the "Browse..." button is clicked.
   */
  public final void actionPerformed(ActionEvent evt) {
    JFileChooser dialog = new JFileChooser();
    Localizer messages = WELLANOApp.getInstance().getTranslations();

    dialog.setLocale(messages.getLocale());

    String formatName = WELLANOApp.getConfigStore().getConfig().getHardwareProfile().getId();
    String extension = ObstacleDbUploader.extensionFor(formatName);

    dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // The accept-all filter stays available, so other files can be chosen; loadDatabase then
    // rejects a mismatched format by disabling Next.
    dialog.setAcceptAllFileFilterUsed(true);

    panel.fileFilter = new ExtensionFileFilter(new String[] { extension });
    dialog.addChoosableFileFilter(panel.fileFilter);

    dialog.setDialogType(JFileChooser.OPEN_DIALOG);
    dialog.setCurrentDirectory(panel.selectedPath);

    if (dialog.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
      panel.selectedPath = dialog.getSelectedFile();
      if (panel.selectedPath.isFile())
        panel.pathField.setText(panel.selectedPath.getAbsolutePath());
      panel.loadDatabase();
    }
  }
}
