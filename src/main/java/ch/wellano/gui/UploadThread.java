package ch.wellano.gui;

import java.io.IOException;
import java.util.logging.Logger;

import unnamed.BootloaderClient;
import unnamed.Device;
import unnamed.WellanoFirmware;

/**
 * A thread running a firmware upload process.
 * This class is thread by nature. The upload is processed in another thread to
 * allow the GUI functioning during an upload. This makes it possible to update
 * progress information shown in the GUI or to allow cancellation of the upload.
 */
final class UploadThread extends Thread
{
  /**
   * The page owning the thread.
   * Saved here for the thread to be able to access it.
   */
  private FWUploadPanel page;


  /**
   * Constructor.
   */
  UploadThread(FWUploadPanel page, String name) {
    super(name);

    this.page = page;
    
    page.wizard.session.discardInput();
  }
  
  
  /**
   * Executes the upload process.
   * First it uploads a new serial number (if one is set on the dialog) and
   * enters bootloader mode. Afterwards it proceeds with uploading the real
   * firmware.
   */
  public final void run()
  {
    page.statusLabel.setText(page.connectingText);
    
    page.getOwner().getBackButton().setEnabled(false);
    page.getOwner().getNextButton().setEnabled(false);
    
    Logger logger = Logger.getLogger("ch.wellano.gui.FWUpdateWizard."
                                     + "UploadPanel");
    
    try {
    // In bootloader mode set the serial number and enter bootloader mode.
    if (page.wizard.mode == FWUpdateWizard.BOOTLOADER_MODE) {
     if (page.wizard.serialPage.isSerialMatch()) {
        // Upload a new serial number.
        long newSerial = page.wizard.serialPage.getUserSerial();
        long curSerial = 
          WELLANOApp.getConfigStore().getConfig().getSerialNumber();

        if (curSerial != newSerial) {          
          logger.info("setting new serial #: " + newSerial);            
          // This transmits the actual command. 
          page.wizard.device.setSerialNumber((int) newSerial);          
        }
      }
      
      page.wizard.device.setBootload(1);

      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
      }
     
      page.wizard.device.restartDevice();

      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
      }          
    }

    page.uploader = new BootloaderClient(page.wizard.session);
        
    page.uploader.calibrate(0);
    
    // Read the connected device's model name.
    Device device = page.uploader.getDevice();
    
    // Start uploading the firmware and update the page's feedback state along
    // the upload process.
    page.uploader.setListener(new UploadProgressListener(page));

    if (device == null) {
      // Unknown device in boot mode — can't go on.
      logger.severe("Unknown device from bootloader");
      page.showFailure();
    } else {
      // Retrieve the proper firmware image to be uploaded.
      
      WellanoFirmware firmware = 
        WELLANOApp.getDeviceDb().getLatestFirmware(device.getId());

      if (firmware != null) {
        // Proceed to the actual upload.
        page.uploader.upload(firmware);
        
      } else {
        // No firmware available — can't go on.
        logger.severe("No firmware available for device "
                      + device.getId());
        page.showFailure();
      }
    }
    // Upload process ended. Make this clear by setting the appropriate
    // uploader reference to null.
    page.uploader = null;
    } 
    catch (IOException e) {
      
      Logger.getLogger("ch.wellano.gui.FWUpdateWizard." + "UploadPanel").
      info("FW update failed: " + e.getMessage());
      page.showFailure();
      page.uploader = null;
      
    }
    
    page.repaint();

  }
}
