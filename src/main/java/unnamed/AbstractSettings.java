/*
 * Holds a device's settings in protected fields that start with default values, and implements the
 * accessors that Settings requires as mostly final methods. Subclasses must still supply clone and
 * the load and save methods. The copy constructor and equals cover every field declared here,
 * while toString prints only a subset. resetToDefaults restores the user-settable numeric values
 * through the setters. The version, serial-number, radio-id and obstacle-database fields have no
 * setters here, so only subclass code or the copy constructor changes them.
 */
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


  /**
   * rfTxEnabled starts with its low 24 bits set (0xffffff), and resetToDefaults later sets it to 0
   * through disableRfTx.
   */
  protected int id = 0, radioId = 0, range = 3000, configFlags = 0,
      nmeaOut = 1, frequency = 100, rfTxEnabled = 0xffffff;
  protected int privacy = 0, noTrack = 0, threshold = 2, aircraftType = 1,
      obstacleDbStatus = 0, obstacleCount = 1;
  protected String obstacleDbDate = "", modelName = "";
  /** obstacle database expiry; there is no setter for it here */
  private String obstacleExpiry = "";
  
  protected int baudrate = 2;

    /** display mode */
	protected int logInterval = 4;

	protected String pilotName = "";
	protected String compClass = "";
	protected String compId = "";
	protected String gliderId = "";
	protected String gliderType = ""; 
	protected String igcSerial = "";
	/**
	 * Create a new instance of the settings holder with default values.
	 */
	public AbstractSettings() {
	}

	// copy constructor
	public AbstractSettings(AbstractSettings s) {
		// s must be non-null. Primitives are copied by value, and the version, date and model
		// strings are shared with s, which is harmless because String is immutable.
		hwVersion = s.hwVersion;
		swVersion = s.swVersion;
		serialNumber = s.serialNumber;
		id = s.id;
		radioId = s.radioId;
		range = s.range;
		configFlags = s.configFlags;
		nmeaOut = s.nmeaOut;
		frequency = s.frequency;
		rfTxEnabled = s.rfTxEnabled;
		privacy = s.privacy;
		noTrack = s.noTrack;
		threshold = s.threshold;

		baudrate = s.baudrate;
		aircraftType = s.aircraftType;
		obstacleDbStatus = s.obstacleDbStatus;
		obstacleCount = s.obstacleCount;
		obstacleDbDate = s.obstacleDbDate;
		modelName = s.modelName;
		obstacleExpiry = s.obstacleExpiry;
		logInterval = s.logInterval;
		
		// new String makes a distinct object with the same characters, so a null name field in s
		// throws NullPointerException here, unlike the shared strings above.
		pilotName = new String(s.pilotName);
		compClass = new String(s.compClass);
		compId = new String(s.compId);
		gliderId = new String(s.gliderId);
		gliderType = new String(s.gliderType);
		igcSerial = new String(s.igcSerial);
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof returns false for null and accepts any subclass, so instances of two
		// different subclasses with equal field values compare equal.
		if (!(obj instanceof AbstractSettings))
			return false;
		AbstractSettings s = (AbstractSettings) obj;
		// All 27 fields declared here take part. Strings are compared with equals, so a null
		// string field in this instance, which the setters allow, makes the call throw.
		return
		(this.hwVersion.equals(s.hwVersion) && this.swVersion.equals(s.swVersion)
				&& this.serialNumber==s.serialNumber && this.id == s.id && this.radioId == s.radioId
				&& this.configFlags == s.configFlags && this.nmeaOut == s.nmeaOut
				&& this.range == s.range && this.baudrate == s.baudrate && 
				this.frequency == s.frequency && this.rfTxEnabled == s.rfTxEnabled
				&& this.privacy == s.privacy && this.noTrack == s.noTrack && this.threshold == s.threshold
				&& this.obstacleDbStatus == s.obstacleDbStatus && this.obstacleCount == s.obstacleCount
				&& this.obstacleDbDate.equals(s.obstacleDbDate)
				&& this.obstacleExpiry.equals(s.obstacleExpiry)
				&& this.modelName.equals(s.modelName)
				&& this.logInterval == s.logInterval && this.aircraftType == s.aircraftType
				&& this.pilotName.equals(s.pilotName) 
				&& this.compClass.equals(s.compClass)
				&& this.compId.equals(s.compId) 
				&& this.gliderId.equals(s.gliderId)
				&& this.gliderType.equals(s.gliderType) 
				&& this.igcSerial.equals(s.igcSerial)
  			);
	}

	@Override
	public String toString() {
		// Only hardware and software version, serial numbers, id, NMEA output, frequency, RF TX,
		// baudrate, threshold and config flags are printed. nmeaOut is printed in hex, so 255
		// shows as "ff" while 1 stays "1".
		String buf = "HWVersion:         "
				+ hwVersion
				+ "\nSWVersion:         "
				+ swVersion
				+ "\nserial:            "
				+ serialNumber + "\nIGC serial:            "+igcSerial+"\nID:                "
				+ id + "\nNMEA out:          "
				+ Integer.toHexString(nmeaOut) + "\nlocation:          "
				+ frequency + "\nRF TX enabled:     "
				+ rfTxEnabled + "\nbaudrate:          "
				+ baudrate + "\nthreshold:         "
				+ threshold + "\nconfig flags:      "
				+ configFlags ;

		return buf + "\n";
	}

	/**
	 * Redeclared abstract so that every concrete subclass must produce its own copy, for example
	 * by calling the copy constructor.
	 */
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

	
	public final void setRange(int range) {
		this.range = range;
	}
	
	
	public final void setConfigFlags(int flags) {
		configFlags = flags;
	}
	
	
	/**
	 * Change frequency setting
	 */
	public final void setFrequency(int frequency) {
		this.frequency = frequency;	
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
	
	
	public final int getPrivacy() {
		return privacy;
	}
	
	
	public final void setPrivacy(int privacy) {
		this.privacy = privacy;
	}
	
	
	public final int getNoTrack() {
		return noTrack;
	}
	
	
	public final void setNoTrack(int noTrack) {
		this.noTrack = noTrack;
	}

	
	/**
	 * This getter is not final, so a subclass that overrides it also changes what
	 * getHardwareProfile resolves.
	 */
	public String getHwVersion() {
		return hwVersion;
	}
	
	
	public final int getId() {
		return id;
	}
	
	
	public final int getRadioId() {
		return radioId;
	}
	
	
	public final int getRange() {
		return range;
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
	
	/**
	 * This getter is not final either, and getFirmwareProfile reads the version through it.
	 */
	public String getSwVersion() {
		return swVersion;
	}
	
	
	public final int getObstacleDbStatus() {
		return obstacleDbStatus;
	}
	
	
	public final int getObstacleCount() {
		return obstacleCount;
	}

	
	public final String getObstacleDbDate() {
		return obstacleDbDate;
	}

	
	public final String getObstacleExpiry() {
		return obstacleExpiry;
	}

	
	public String getModelName() {
		return modelName;
	}

	
	public final int getAircraftType() {
		return aircraftType;
	}

	
	public final void setAircraftType(int aircraftType) {
		this.aircraftType = aircraftType;
	}

	
	public final int getLogInterval() {
		return logInterval;
	}

	
	public final void setLogInterval(int logInterval) {
		this.logInterval = logInterval;
	}

	
	public final String getCompClass() {
		return compClass;
	}

	
	public final void setCompClass(String compClass) {
		this.compClass = compClass;
	}

	
	public final String getCompId() {
		return compId;
	}

	
	public final void setCompId(String compId) {
		this.compId = compId;
	}

	
	public final String getGliderId() {
		return gliderId;
	}

	
	public final void setGliderId(String gliderId) {
		this.gliderId = gliderId;
	}

	
	public final String getGliderType() {
		return gliderType;
	}

	
	public final void setGliderType(String gliderType) {
		this.gliderType = gliderType;
	}

	
	public final String getPilotName() {
		return pilotName;
	}

	
	public final void setPilotName(String pname) {
		pilotName = pname;
	}
	
	
	/**
	 * The lookup goes through the getter rather than the field, so an overriding subclass decides
	 * which version string the registry sees.
	 */
	public Device getHardwareProfile() {
		return ProfileRegistry.forHwVersion(getHwVersion());
	}
	
	
	public final VersionRangeCheck getFirmwareProfile() {
		return ProfileRegistry.forSwVersion(getSwVersion());
	}

	/**
	 * Only the settable numeric values are reset. The pilot, competition and glider strings, the
	 * versions, the serial numbers and the obstacle data keep their current values. Each value is
	 * applied through the final setters, so a subclass cannot intercept the reset.
	 */
	public final void resetToDefaults() {
	    setAircraftType( 1 );
	    setBaudrate( 2 );
	    // 16777215 equals 0xffffff, the largest value that fits in 24 bits.
	    setId( 16777215 );
	    setRange( 25500 );
	    setLogInterval( 4 );
	    setNmeaOut(	1 );
	    setFrequency( 100 );
	    setPrivacy( 0 );
	    setNoTrack( 0 );
	    disableRfTx( 0 );
	    setConfigFlags(	0 );
	    setThreshold( 2 );
	}
	
}
