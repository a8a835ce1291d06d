package unnamed;

/**
 * Base implementation of the settings, holding the values in fields.
 * 
 */
public abstract class AbstractSettings implements Settings {
  /** hardware version string */
  protected String hwVersion = "";
  protected String swVersion = "";
  protected long serialNumber = 0;


  protected int id = 0, airMode = 0, timeout = 3000, configFlags = 0,
      nmeaOut = 1, location = 100, rfTxEnabled = 0xffffff;
  protected int rfPower = 0, range = 0, threshold = 2, unitMode = 1,
      powerMode = 0, nmeaMode = 1;
  protected String pilotId = "", modelName = "";
  /** secret; there is no setter for it here */
  private String secret = "";
  
  protected int baudrate = 2;

    /** display mode */
	protected int displayMode = 4;

	protected String pilotName = "";
	protected String antennaCode = "";
	protected String beaconCode = "";
	protected String groupCode = "";
	protected String regionCode = ""; 
	protected String igcSerial = "";
	/**
	 * Create a new instance of the settings holder with default values.
	 */
	public AbstractSettings() {
	}

	// copy constructor
	public AbstractSettings(AbstractSettings s) {
		hwVersion = s.hwVersion;
		swVersion = s.swVersion;
		serialNumber = s.serialNumber;
		id = s.id;
		airMode = s.airMode;
		timeout = s.timeout;
		configFlags = s.configFlags;
		nmeaOut = s.nmeaOut;
		location = s.location;
		rfTxEnabled = s.rfTxEnabled;
		rfPower = s.rfPower;
		range = s.range;
		threshold = s.threshold;

		baudrate = s.baudrate;
		unitMode = s.unitMode;
		powerMode = s.powerMode;
		nmeaMode = s.nmeaMode;
		pilotId = s.pilotId;
		modelName = s.modelName;
		secret = s.secret;
		displayMode = s.displayMode;
		
		pilotName = new String(s.pilotName);
		antennaCode = new String(s.antennaCode);
		beaconCode = new String(s.beaconCode);
		groupCode = new String(s.groupCode);
		regionCode = new String(s.regionCode);
		igcSerial = new String(s.igcSerial);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AbstractSettings))
			return false;
		AbstractSettings s = (AbstractSettings) obj;
		return
		(this.hwVersion.equals(s.hwVersion) && this.swVersion.equals(s.swVersion)
				&& this.serialNumber==s.serialNumber && this.id == s.id && this.airMode == s.airMode
				&& this.configFlags == s.configFlags && this.nmeaOut == s.nmeaOut
				&& this.timeout == s.timeout && this.baudrate == s.baudrate && 
				this.location == s.location && this.rfTxEnabled == s.rfTxEnabled
				&& this.rfPower == s.rfPower && this.range == s.range && this.threshold == s.threshold
				&& this.powerMode == s.powerMode && this.nmeaMode == s.nmeaMode
				&& this.pilotId.equals(s.pilotId)
				&& this.secret.equals(s.secret)
				&& this.modelName.equals(s.modelName)
				&& this.displayMode == s.displayMode && this.unitMode == s.unitMode
				&& this.pilotName.equals(s.pilotName) 
				&& this.antennaCode.equals(s.antennaCode)
				&& this.beaconCode.equals(s.beaconCode) 
				&& this.groupCode.equals(s.groupCode)
				&& this.regionCode.equals(s.regionCode) 
				&& this.igcSerial.equals(s.igcSerial)
  			);
	}

	@Override
	public String toString() {
		String buf = "HWVersion:         "
				+ hwVersion
				+ "\nSWVersion:         "
				+ swVersion
				+ "\nserial:            "
				+ serialNumber + "\nIGC serial:            "+igcSerial+"\nID:                "
				+ id + "\nNMEA out:          "
				+ Integer.toHexString(nmeaOut) + "\nlocation:          "
				+ location + "\nRF TX enabled:     "
				+ rfTxEnabled + "\nbaudrate:          "
				+ baudrate + "\nthreshold:         "
				+ threshold + "\nconfig flags:      "
				+ configFlags ;

		return buf + "\n";
	}

	@Override
	public abstract Object clone();

	
	public final int getBaudrate() {
		return baudrate;
	}

	
	public final void setBaudrate(int baud) {
		baudrate = baud;

	}
	
	
	/**
	 * Sets the device id.
	 */
	public final void setId(int newId) {
		id = newId;		
	}

	
	public final void setTimeout(int millis) {
		timeout = millis;
	}
	
	
	public final void setConfigFlags(int flags) {
		configFlags = flags;
	}
	
	
	/**
	 * Change location setting
	 */
	public final void setLocation(int loc) {
		location = loc;	
	}

	
	public final int getNmeaOut() {
		return nmeaOut;
	}
	
	
	public final void setNmeaOut(int out) {
		nmeaOut = out;
	}

	
	public final int getThreshold() {
		return threshold;
	}

	
	public final void setThreshold(int th) {
		threshold = th;	
	}

	
	public final void disableRfTx(int set) {
		rfTxEnabled = 0;
	}
	
	
	public final int getRfPower() {
		return rfPower;
	}
	
	
	public final void setRfPower(int rfPower) {
		this.rfPower = rfPower;
	}
	
	
	public final int getRange() {
		return range;
	}
	
	
	public final void setRange(int range) {
		this.range = range;
	}

	
	public String getHwVersion() {
		return hwVersion;
	}
	
	
	public final int getId() {
		return id;
	}
	
	
	public final int getAirMode() {
		return airMode;
	}
	
	
	public final int getTimeout() {
		return timeout;
	}
	
	
	public final int getConfigFlags() {
		return configFlags;
	}

	
	public long getSerialNumber() {
		return serialNumber;
	}
	
	public final String getIgcSerial() {
		return igcSerial;
	}
	
	public String getSwVersion() {
		return swVersion;
	}
	
	
	public final int getPowerMode() {
		return powerMode;
	}
	
	
	public final int getNmeaMode() {
		return nmeaMode;
	}

	
	public final String getPilotId() {
		return pilotId;
	}

	
	public final String getSecret() {
		return secret;
	}

	
	public String getModelName() {
		return modelName;
	}

	
	public final int getUnitMode() {
		return unitMode;
	}

	
	public final void setUnitMode(int umode) {
		unitMode = umode;
	}

	
	public final int getDisplayMode() {
		return displayMode;
	}

	
	public final void setDisplayMode(int dmode) {
		displayMode = dmode;
	}

	
	public final String getAntennaCode() {
		return antennaCode;
	}

	
	public final void setAntennaCode(String acode) {
		antennaCode = acode;
	}

	
	public final String getBeaconCode() {
		return beaconCode;
	}

	
	public final void setBeaconCode(String ccode) {
		beaconCode = ccode;
	}

	
	public final String getGroupCode() {
		return groupCode;
	}

	
	public final void setGroupCode(String gcode) {
		groupCode = gcode;
	}

	
	public final String getRegionCode() {
		return regionCode;
	}

	
	public final void setRegionCode(String rcode) {
		regionCode = rcode;
	}

	
	public final String getPilotName() {
		return pilotName;
	}

	
	public final void setPilotName(String pname) {
		pilotName = pname;
	}
	
	
	public Device getHardwareProfile() {
		return BootloaderRegistry.forVersion(getHwVersion());
	}
	
	
	public final VersionRangeCheck getFirmwareProfile() {
		return BootloaderRegistry.forDeviceName(getSwVersion());
	}

	public final void resetToDefaults() {
	    setUnitMode( 1 );
	    setBaudrate( 2 );
	    setId( 16777215 );
	    setTimeout( 25500 );
	    setDisplayMode( 4 );
	    setNmeaOut(	1 );
	    setLocation( 100 );
	    setRfPower( 0 );
	    setRange( 0 );
	    disableRfTx( 0 );
	    setConfigFlags(	0 );
	    setThreshold( 2 );
	}
	
}
