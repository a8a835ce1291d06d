package ch.wellano.gui;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.net.URL;
import java.util.logging.Logger;

import unnamed.DisclaimerPanel;
import unnamed.Wellano04Device;
import unnamed.Wellano05Device;
import unnamed.PortSession;
import unnamed.WellanoTextProtocol;
import unnamed.HeaderWizardDialog;
import unnamed.SerialNumberMapper;
import unnamed.SerialQueryPage;

public final class FWUpdateWizard extends HeaderWizardDialog
{
/**
 * A dialog used for updating the device firmware.
 * Started either to update the bootloader or for a regular firmware update of 
 * the device.
 */

  /**
   * Connection to the device, used to prepare it for the upload.
   */
  WellanoTextProtocol device;
  
  /**
   * Connection used by the bootloader client for the upload.
   */
  PortSession session;

  /**
   * Flag toggled to signal if the user went through the wizard till the end
   * or if s/he cancelled the operation.
   */
  boolean confirmed = false;
  
  /**
   * The mode the dialog operates in.
   * can be either FIRMWARE_MODE  or BOOTLOADER_MODE
   */
  int mode;
  
  
  private LicencePage licencePage;
  DisclaimerPanel disclaimerPage;
  private FWUploadPanel uploadPage;
  SerialQueryPage serialPage;
  
  
  /**
   * Construct either a Firmware or Bootloader updating dialog specifically
   * for the 'mode' supplied (FIRMWARE_MODE | BOOTLOADER_MODE).
   * @param owner
   */
  private FWUpdateWizard(Frame owner, int mode) {
    super(owner, "");
    this.mode = mode;
     setModal(true); 
    setSize(500, 400);
    Localizer l = WELLANOApp.getInstance().getTranslations();
    setTitle(l.getString("ch.wellano.gui.FWUpdateWizard.title"));
    
    String disclaimerFile = l.getString(
      "ch.wellano.gui.FWUpdateWizard.UploadPanel.licence_file");
      
    String disclaimer = "";
    try {
      URL url = GuiUtils.class.getResource(disclaimerFile);
      BufferedInputStream is = new BufferedInputStream(url.openStream());
      byte data[] = is.readAllBytes();
      is.close();
      disclaimer = new String(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  
    // Create the pages.    
    licencePage = new LicencePage(this);
    uploadPage = new FWUploadPanel(this);
    disclaimerPage = new DisclaimerPanel(this, disclaimer,
                                     licencePage, uploadPage);
    serialPage = new SerialQueryPage(this, disclaimerPage, uploadPage);

    // Register the pages in right order.
    addPage(licencePage);
    addPage(uploadPage);
    addPage(disclaimerPage);
    addPage(serialPage);

    setLocationRelativeTo(owner);    
  }
  
  
  
  public final void setVisible(boolean b) {
    super.setVisible(b);
  }
  
  /**
   * Runs the update for the device bootloader.
   * 
   * @param owner The frame used as parent object for the modal dialog.
   * @param device The connection to the device.
   * @param db The device database.
   * @return Whether the upload finished successfully.
   */
  public static boolean runUpdateWizard(Frame owner, 
                                        WellanoTextProtocol device, 
                                        DeviceDatabase db) 
  {
    FWUpdateWizard dialog = new FWUpdateWizard(owner, BOOTLOADER_MODE);
    dialog.device = device;
    dialog.session = device.getSession();
   
    // Start with the licence page.
    dialog.showPage(dialog.licencePage);  
    
    long serial = WELLANOApp.getConfigStore().getConfig().getSerialNumber();
    
    Class deviceClass = 
      WELLANOApp.getConfigStore().getConfig().getHardwareProfile().getClass();
    
    
    // Reserved serials of these devices have to be replaced during the update.
    if (deviceClass == Wellano04Device.class ||
        deviceClass == Wellano05Device.class) {
      if (SerialNumberMapper.isReserved(serial)) {
        dialog.disclaimerPage.setNext(dialog.serialPage);
        dialog.serialPage.setDeviceSerial(serial);
        Logger.getLogger("ch.wellano.gui.FWUpdateWizard").
            info("Defective serial detected");
      }
    }
    
    dialog.setVisible(true);
    
    return dialog.confirmed;
  }
  
  /**
   * Runs the update for the device firmware.
   * 
   * @param owner The frame used as parent object for the modal dialog.
   * @param session The connection used for the upload.
   * @param db The device database.
   * @return Whether the upload finished successfully.
   */
  public static boolean runFirmwareWizard(Frame owner, 
                                        PortSession session, 
                                        DeviceDatabase db) 
  {
    FWUpdateWizard dialog = new FWUpdateWizard(owner, FIRMWARE_MODE);
    dialog.device = null;
    dialog.session = session;
   
    // Start with the licence page; the upload follows the disclaimer directly.
    dialog.showPage(dialog.licencePage);  
    dialog.disclaimerPage.setNext(dialog.uploadPage);

      
    dialog.setVisible(true);
    
    return dialog.confirmed;
  }
  
  /**
   * further specifies whether the dialog is run to perform a firmware update or bootload
   */
   static final int FIRMWARE_MODE = 1;
   static final int BOOTLOADER_MODE = 2;

}
