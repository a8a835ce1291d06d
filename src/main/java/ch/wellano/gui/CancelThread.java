package ch.wellano.gui;

/**
 * A thread canceling a running firmware upload.
 * This means telling the running upload object to abort and waiting for it to
 * stop. When the upload stopped the wizard dialog is made to disappear. To
 * avoid blocking the GUI while waiting this has to be done in the background,
 * therefore this thread class.
 */
final class CancelThread extends Thread
{
  /**
   * The page owning the thread.
   * Saved here for the thread to be able to access it.
   */
  private FWUploadPanel page;


  /**
   * Constructor.
   * 
   * @param page The upload page owning the thread.
   */
  CancelThread(FWUploadPanel page, String name) {
    super(name);
    this.page = page;
  }  

  /**
   * Stops the currently running upload process.
   * When the process stopped the page's parent wizard dialog is made to
   * disappear.
   */
  public final void run()
  {
    // Abort the upload.
    if (page.uploader != null) page.uploader.finish();
    page.statusLabel.setText(page.abortingText);
    
    // Wait for the upload thread to terminate.
    try {
      if (null != page.uploadThread) page.uploadThread.join();
    } catch (InterruptedException e) {
    }
    
    // Finally hide the page's wizard dialog.
    page.getOwner().setVisible(false);
  }
}
