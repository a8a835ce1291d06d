package ch.wellano.gui;

import unnamed.ProfileRegistry;
import unnamed.Device;
import unnamed.DeviceSettings;

/**
 * The Info record used when showing the default contents in WELLANOPane
 */
final class IgcDeviceInfo extends DeviceSettings
{
  /**
   * Creates the default device info shown in the WELLANOPane.
   * 
   * @param owner The owner panel.
   */
  IgcDeviceInfo(WELLANOPane owner) {
  }
  
  
  /**
   * Returns a fake serial number.
   */
  @Override
  public final long getSerialNumber(){
    return 50123456;
  }

  /**
   * Returns the device registered as "Wellano_igc06".
   */
  @Override
  public final Device getHardwareProfile() {

    return ProfileRegistry.forHwVersion("Wellano_igc06");
  }


  /**
   * Returns the test string "4.0.1".
   */
  @Override
  public final String getSwVersion(){
    return "4.0.1";
  }

  /**
   * Returns the model name of the device.
   */
  @Override
  public final String getModelName(){
    return "Wellano-IGC06";
  }
}
