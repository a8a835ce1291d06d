package ch.wellano.gui;

import javax.swing.JProgressBar;

import unnamed.IntSink;

/**
 * A listener informed about the progress of an upload.
 * The class displays the firmware upload progress in the backing page's
 * status GUI components.
 */
final class UploadProgressListener implements IntSink
{
  /**
   * The page owning this listener. 
   */
  private FWUploadPanel page;

  /**
   * The obstacle upload panel owning this listener, if it is not a firmware page.
   */
  private UploadPanel panel;
  
  
  /**
   * Constructor.
   * 
   * @param page The page containing the GUI components to be updated by the
   * class.
   */
  UploadProgressListener(FWUploadPanel page) {
    this.page = page;
  }

  UploadProgressListener(UploadPanel panel) {
    this.panel = panel;
  }


  /**
   * A method informed about the progress of the upload process.
   * This method is called by the upload updating the progress bar along the
   * way.
   */
  public final void accept(int current, int max)
  {
    JProgressBar progressBar = page != null ? page.progressBar : panel.progressBar;
    progressBar.setMaximum(max);
    progressBar.setValue(current);
  }


  /**
   * A method populating the GUI with the current upload state.
   * This method is called by the upload at different points of the upload in
   * order to update the state the user interface displays.
   */
  public final void accept(int state)
  {
    switch (state) {
      case 0:
    	if (page.wizard.mode == FWUpdateWizard.FIRMWARE_MODE) {
    	  page.statusLabel.setText("KNOPF DRèCKEN");
    	  page.textPane.setText("Knopf drücken... bla");
    	}
        break;
      case 1:
        page.statusLabel.setText(page.connectingText);
        break;
      case 2:
        page.statusLabel.setText(page.transmittingText);
        break;
      case 4:
        // Retrieve the complete success text and display it.
        page.textPane.setText(page.successText);
        page.progressBar.setVisible(false);
        page.statusLabel.setVisible(false);
        page.getOwner().getNextButton().setEnabled(true);
        page.getOwner().getCancelButton().setEnabled(false);
        page.getOwner().getBackButton().setEnabled(false);
        page.wizard.confirmed = true;
        break;
      case 3:
        page.showFailure();
        break;
    }
  }
}
