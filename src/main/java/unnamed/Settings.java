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

  public Object clone();
  
  /** Read the settings from the WELLANO and store them in the instance. */
  public void loadFrom(WellanoTextProtocol frmlink) throws IOException;

  /** Write this instance of the settings to the WELLANO. */
  public void saveTo(WellanoTextProtocol frmlink) throws IOException;

  public int getBaudrate();
  
  public void setBaudrate(int baud);

  public int getConfigFlags();
  
  public void setConfigFlags(int flags);

  public void setFrequency(int frequency);

  public int getNmeaOut();
  
  public void setNmeaOut(int out);
  
  public void setThreshold(int th);

  public void disableRfTx(int set);
  
  public int getPrivacy();
  
  public void setPrivacy(int privacy);

  public int getNoTrack();
 
  public void setNoTrack(int noTrack);

  public String getHwVersion();

  public int getId();
  
  public void setId(int id);

  public int getRange();
  
  public void setRange(int range);
  
  public int getRadioId();

  public long getSerialNumber();
  
  public String getSwVersion();

  public int getObstacleDbStatus();
  
  public int getObstacleCount();

  public String getObstacleDbDate();

  public String getModelName();
  
  public String getObstacleExpiry();

  public int getAircraftType();
  
  public void setAircraftType(int aircraftType);
  
  public int getLogInterval();
  
  public void setLogInterval(int logInterval);
  
  public String getCompClass();
  
  public void setCompClass(String compClass);
  
  public String getCompId();
  
  public void setCompId(String compId);
  
  public String getGliderId();
  
  public void setGliderId(String gliderId);
  
  public String getGliderType();
  
  public void setGliderType(String gliderType);
  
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
