package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;

/**
 * User settings of a WELLANO device. All settings, that are modifiable by the
 * end-user are available via get/set methods while not modifiable settings like
 * the serial number can only be exposed via a getter method.
 */
public interface Settings {
  
  /** Maps WELLANO baud codes to indices into the baud rate table. */
  public static final int[] baudCodes = {2, 3, 4, 5, 6, 7};

  /** Byte order in binary data blocks. */
  public static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

  // must be implemented
  public Object clone();
  
  /** Read the settings from the WELLANO and store them in the instance. */
  public void loadFrom(WellanoTextProtocol frmlink) throws IOException;

  /** Write this instance of the settings to the WELLANO. */
  public void saveTo(WellanoTextProtocol frmlink) throws IOException;

  public int getBaudrate();
  
  public void setBaudrate(int baud);

  public int getConfigFlags();
  
  public void setConfigFlags(int flags);

  public void setLocation(int loc);

  public int getNmeaOut();
  
  public void setNmeaOut(int out);
  
  public void setThreshold(int th);

  public void disableRfTx(int set);
  
  public int getRfPower();
  
  public void setRfPower(int rfPower);

  public int getRange();
 
  public void setRange(int range);

  public String getHwVersion();

  public int getId();
  
  public void setId(int id);

  public int getTimeout();
  
  public void setTimeout(int ms);
  
  public int getAirMode();

  public long getSerialNumber();
  
  public String getSwVersion();

  public int getPowerMode();
  
  public int getNmeaMode();

  public String getPilotId();

  public String getModelName();
  
  public String getSecret();

  public int getUnitMode();
  
  public void setUnitMode(int umode);
  
  public int getDisplayMode();
  
  public void setDisplayMode(int dmode);
  
  public String getAntennaCode();
  
  public void setAntennaCode(String acode);
  
  public String getBeaconCode();
  
  public void setBeaconCode(String ccode);
  
  public String getGroupCode();
  
  public void setGroupCode(String gcode);
  
  public String getRegionCode();
  
  public void setRegionCode(String rcode);
  
  public String getPilotName();
  
  public void setPilotName(String pname);
  
  public String getIgcSerial();
  
  /** Returns the device profile from the given hardware version identifier
   * 
   * @return the probable device profile for this settings set
   */
  public Device getHardwareProfile();

  /** Returns the device profile from the given software version
   * 
   * @return the probable firmware profile for this settings set
   */
  public VersionRangeCheck getFirmwareProfile();

}
