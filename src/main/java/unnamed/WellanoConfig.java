/*
 * Holds device settings read lazily over a WellanoTextProtocol and queues changes to write back
 * later. Each getter fills a per-key cache on first use through a small supplier object that asks
 * the protocol, falling back to a type-matched default when no protocol is set or the read fails.
 * Each setter only stores a SettingAction under its key; saveTo later runs all queued actions,
 * holding the baudrate action until last. loadFrom binds a protocol, clears both maps and picks
 * hardware and firmware profiles from the versions it reads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class WellanoConfig implements Settings {
    /**
     * Package-visible so the supplier classes can read through it; null until loadFrom or saveTo
     * sets it, and while null every getter caches its default.
     */
    WellanoTextProtocol protocol = null;
    /**
     * cache maps a key to the value read from the device; listeners maps a key to its pending
     * SettingAction, so each key has at most one pending write.
     */
    private HashMap cache = new HashMap(), listeners = new HashMap();
    private Device hwInfo = new UnknownType(); // until the device is loaded
    /**
     * Null until loadFrom, so getFirmwareProfile returns null before a device is loaded.
     */
    private VersionRangeCheck swInfo = null;

    /**
     * Keys for both maps; saveTo compares the baudrate key by reference, so entries must be stored
     * under these field objects.
     */
    private String keyBaudRate      = "BAUDRATE";
    private String keyId            = "ID";
    private String keyCurrentId     = "CURRENTID";
    private String keyRange         = "RANGE";
    private String keyCflags        = "CFLAGS";
    private String keySerial        = "SERIAL";
    private String keyIgcSerial     = "IGCSERIAL";
    private String keyFrequency     = "FREQ";
    private String keyNmeaOut       = "NMEAOUT";
    private String keyThreshold     = "THRESHOLD";
    private String keyRftx          = "RFTX";
    private String keyPrivLvl       = "PRIVLVL";
    private String keyNoTrackLvl    = "NOTRACKLVL";
    private String keyHwVer         = "HWVER";
    private String keySwVer         = "SWVER";
    private String keyObstConf      = "OBSTCONF";
    private String keyObstExp       = "OBSTEXP";
    private String keyAircraftType  = "AIRCRAFTTYPE";
    private String keyLogInt        = "LOGINT";
    private String keyCompClass     = "COMPCLASS";
    private String keyCompId        = "COMPID";
    private String keyGliderId      = "GLIDERID";
    private String keyGliderType    = "GLIDERTYPE";
    private String keyPilot         = "PILOT";

    @Override
    public final Object clone() {
        WellanoConfig c = new WellanoConfig();
        c.cache     = new HashMap(this.cache);
        c.listeners = new HashMap(this.listeners);
        c.hwInfo    = hwInfo;
        c.swInfo    = swInfo;
        c.protocol = protocol;
        return c;
    }
    /**
     * The protocol must be set and both maps cleared before the version reads, or getHwVersion
     * would return a stale cached string or the empty default. Pending setters are dropped too, so
     * changes queued before loading are lost.
     */
    public final void loadFrom(WellanoTextProtocol protocol) {
        this.protocol = protocol;
        cache = new HashMap();
        listeners = new HashMap();
        final String hwVersion = getHwVersion();
        String swVersion = getSwVersion();
        hwInfo = ProfileRegistry.forHwVersion(hwVersion);
        swInfo = ProfileRegistry.forSwVersion(swVersion);
    }
    /**
     * Fills the entry once; later calls return at once, so a default cached after a failed read or
     * with no protocol stays until loadFrom clears the cache. The supplier is asked only when
     * protocol is non-null, and an IOException from it stores the default instead.
     */
    private void cacheValue(String key, ValueSupplier supplier, Object defaultValue) {
        if (cache.containsKey(key)) return;// the value is already in the cache

        try {
          if (protocol != null) {
            Object value = supplier.get();
            cache.put(key, value);
          } else cache.put(key, defaultValue); // nothing loaded yet
        }
        catch (java.io.IOException e) {
            cache.put(key, defaultValue);
        }
    }
    /**
     * A later set for the same key replaces the earlier pending action; nothing reaches the device
     * until saveTo, and the cache is not updated, so getters still return the value last read.
     */
    private void registerSetter(String key, SettingAction listener) {
        listeners.put(key, listener);
    }
    /**
     * Runs every pending action once; the map is not cleared, so calling saveTo again writes them
     * all again.
     */
    public final void saveTo(WellanoTextProtocol protocol) throws java.io.IOException {
        this.protocol = protocol; // the setter actions write through this field
        SettingAction actionSetBaudrate = null;
        Set keys = listeners.keySet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            // baudrate is saved last
            String key = (String) iterator.next();
            // HashMap order is unspecified, so the baudrate action is held aside here rather than
            // trusted to come last. The reference comparison works because registerSetter always
            // stores it under the keyBaudRate object itself.
            if (key == keyBaudRate) actionSetBaudrate = (SettingAction) listeners.get(key);
            else ((SettingAction) listeners.get(key)).run();
        }
        if (actionSetBaudrate != null) actionSetBaudrate.run();
    }

    /**
     * Example: with no protocol, the first call caches Integer 0 and returns 0; later calls keep
     * returning that 0 even after saveTo binds a protocol, since only loadFrom clears the cache.
     */
    public final int getBaudrate() {
        cacheValue(keyBaudRate, new BaudrateSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyBaudRate)).intValue();
    }
    public final int getNmeaOut() {
        cacheValue(keyNmeaOut, new NmeaOutSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyNmeaOut)).intValue();
    }
    public final int getPrivacy() {
        cacheValue(keyPrivLvl, new PrivacyLevelSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyPrivLvl)).intValue();
    }
    public final int getNoTrack() {
        cacheValue(keyNoTrackLvl, new NoTrackLevelSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyNoTrackLvl)).intValue();
    }
    public final String getHwVersion() {
        cacheValue(keyHwVer, new HwVersionSupplier(this), "");
        return (String) cache.get(keyHwVer);
    }
    public final String getSwVersion() {
        cacheValue(keySwVer, new SwVersionSupplier(this), "");
        return (String) cache.get(keySwVer);
    }
    public final int getId() {
        cacheValue(keyId, new IdSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyId)).intValue();
    }
    public final int getRadioId() {
        cacheValue(keyCurrentId, new CurrentIdSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyCurrentId)).intValue();
    }
    public final int getRange() {
        cacheValue(keyRange, new RangeSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyRange)).intValue();
    }
    public final int getConfigFlags() {
        cacheValue(keyCflags, new CflagsSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyCflags)).intValue();
    }
    public final long getSerialNumber() {
        cacheValue(keySerial, new SerialSupplier(this), new Long(0));
        return ((Long) cache.get(keySerial)).longValue();
    }
    public final String getIgcSerial() {
        cacheValue(keyIgcSerial, new IgcSerialSupplier(this), "");
        return (String) cache.get(keyIgcSerial);
    }
    /**
     * The four obstacle getters share one cache entry, a four-element array with count at index 0,
     * status at 1 and strings at 2 and 3. Whichever getter runs first picks the supplier that
     * fills it; the others only read their index. The default, used on failure or with no
     * protocol, yields 0, 0 and two empty strings.
     */
    public final int getObstacleDbStatus() {
        cacheValue(keyObstConf, new ObstacleStatusSupplier(this), new Object[] {
            new Integer(0), new Integer(0), "", ""
        });
        return ((Integer) ((Object[]) cache.get(keyObstConf))[1]).intValue();
    }
    public final int getObstacleCount() {
        cacheValue(keyObstConf, new ObstacleCountSupplier(this), new Object[] {
            new Integer(0), new Integer(0), "", ""
        });
        return ((Integer) ((Object[]) cache.get(keyObstConf))[0]).intValue();
    }
    public final String getObstacleDbDate() {
        cacheValue(keyObstConf, new ObstacleDbDateSupplier(this), new Object[] {
            new Integer(0), new Integer(0), "", ""
        });
        return (String) ((Object[]) cache.get(keyObstConf))[2];
    }
    /**
     * Expiry uses its own key, unlike the other obstacle values.
     */
    public final String getObstacleExpiry() {
        cacheValue(keyObstExp, new ObstacleExpirySupplier(this), "");
        return (String) cache.get(keyObstExp);
    }
    public final String getModelName() {
        cacheValue(keyObstConf, new ObstacleDetailSupplier(this), new Object[] {
            new Integer(0), new Integer(0), "", ""
        });
        return (String) ((Object[]) cache.get(keyObstConf))[3];
    }
    public final int getAircraftType() {
        cacheValue(keyAircraftType, new AircraftTypeSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyAircraftType)).intValue();
    }
    public final int getLogInterval() {
        cacheValue(keyLogInt, new LogIntervalSupplier(this), new Integer(0));
        return ((Integer) cache.get(keyLogInt)).intValue();
    }
    public final String getCompClass() {
        cacheValue(keyCompClass, new CompClassSupplier(this), "");
        return (String) cache.get(keyCompClass);
    }
    public final String getCompId() {
        cacheValue(keyCompId, new CompIdSupplier(this), "");
        return (String) cache.get(keyCompId);
    }
    public final String getGliderId() {
        cacheValue(keyGliderId, new GliderIdSupplier(this), "");
        return (String) cache.get(keyGliderId);
    }
    public final String getGliderType() {
        cacheValue(keyGliderType, new GliderTypeSupplier(this), "");
        return (String) cache.get(keyGliderType);
    }
    public final String getPilotName() {
        cacheValue(keyPilot, new PilotSupplier(this), "");
        return (String) cache.get(keyPilot);
    }
    public final void setBaudrate(int baudrate) {
        registerSetter(keyBaudRate, new SetBaudrateAction(this, baudrate));
    }
    public final void setId(int id) {
        registerSetter(keyId, new SetIdAction(this, id));
    }
    public final void setRange(int range) {
        registerSetter(keyRange, new SetRangeAction(this, range));
    }
    public final void setConfigFlags(int configFlags) {
        registerSetter(keyCflags, new SetConfigFlagsAction(this, configFlags));
    }
    public final void setFrequency(int frequency) {
        registerSetter(keyFrequency, new SetFrequencyAction(this, frequency));
    }
    public final void setNmeaOut(int nmeaOut) {
        registerSetter(keyNmeaOut, new SetNmeaOutAction(this, nmeaOut));
    }
    public final void setThreshold(int threshold) {
        registerSetter(keyThreshold, new SetThresholdAction(this, threshold));
    }
    public final void disableRfTx(int set) {
        registerSetter(keyRftx, new SetRfTxAction(this, 0));
    }
    public final void setPrivacy(int privacyLevel) {
        registerSetter(keyPrivLvl, new SetPrivacyAction(this, privacyLevel));
    }
    public final void setNoTrack(int noTrackLevel) {
        registerSetter(keyNoTrackLvl, new SetNoTrackLevelAction(this, noTrackLevel));
    }
    public final void setAircraftType(int aircraftType) {
        registerSetter(keyAircraftType, new SetAircraftTypeAction(this, aircraftType));
    }
    public final void setLogInterval(int logInterval) {
        registerSetter(keyLogInt, new SetLogIntervalAction(this, logInterval));
    }
    public final void setCompClass(String compClass) {
        registerSetter(keyCompClass, new SetCompClassAction(this, compClass));
    }
    public final void setCompId(String compId) {
        registerSetter(keyCompId, new SetCompIdAction(this, compId));
    }
    public final void setGliderId(String gliderId) {
        registerSetter(keyGliderId, new SetGliderIdAction(this, gliderId));
    }
    public final void setGliderType(String gliderType) {
        registerSetter(keyGliderType, new SetGliderTypeAction(this, gliderType));
    }
    public final void setPilotName(String pilotName) {
        registerSetter(keyPilot, new SetPilotNameAction(this, pilotName));
    }
    public final Device getHardwareProfile() {
        return hwInfo;
    }
    public final VersionRangeCheck getFirmwareProfile() {
        return swInfo;
    }
}
