/*
 * Holds a snapshot of a device's settings, kept in fields inherited from AbstractSettings, and
 * moves it to and from a WellanoTextProtocol. loadFrom fills the fields with one getter call each.
 * saveTo writes back only the writable part. Fields for the binary protocol are read and written
 * only when getHardwareProfile reports a binary-protocol profile. In loadFrom that check runs
 * after hwVersion has been read. Copies are made through the copy constructor, which clone also
 * uses.
 */
package unnamed;

import java.io.IOException;

public class DeviceSettings extends AbstractSettings {
    /**
     * 32 * 16 + 16 = 528 bytes.
     */
    public static int getBlockSize() {
        return 32 * 16 + 16;
    }

    /**
     * 16 * 16 = 256 bytes.
     */
    public static int getDataSize() {
        return 16 * 16;
    }

    /**
     * Creates an uninitialized settings holder.
     */
    public DeviceSettings() {
        // no-op
    }

    /**
     * Creates a copy of given settings.
     *
     * @param other settings to copy
     */
    public DeviceSettings(DeviceSettings other) {
        super(other);
    }

    @Override
    public boolean equals(Object other) {
        // A null argument or any other type gives false. The field comparison itself is left to
        // AbstractSettings.
        if (!(other instanceof DeviceSettings)) return false;
        DeviceSettings or = (DeviceSettings)other;
        return super.equals(or);
    }

    @Override
    public Object clone() {
        return new DeviceSettings(this);
    }

    /**
     * Each getter is one device query and any IOException aborts the load part-way, leaving
     * earlier fields already updated.
     */
    public final void loadFrom(WellanoTextProtocol protocol) throws IOException {
        hwVersion = protocol.getHardwareVersion();

        swVersion = protocol.getSoftwareVersion();

        serialNumber = protocol.getSerialNumber();

        id = protocol.getId();

        range = protocol.getRange();

        configFlags = protocol.getCflags();

        nmeaOut = protocol.getNmeaOutput();

        frequency = protocol.getFrequency();

        rfTxEnabled = protocol.getRftxPower();

        privacy = protocol.getPrivacy();

        noTrack = protocol.getNoTrack();

        aircraftType = protocol.getAircraftType();

        threshold = protocol.getThreshold();

        baudrate = protocol.getBaud();

        radioId = protocol.getRadioId();

        // Unpacks the obstacle database result by position: index 0 is the count, 1 the status, 2
        // the date string, 3 the model name.
        Object dt[] = protocol.getObstacleDatabase();
        obstacleDbDate = (String)dt[2];
        modelName = (String)dt[3];
        obstacleCount = (Integer)dt[0];
        obstacleDbStatus = (Integer)dt[1];

        // binary protocol fields

        if (getHardwareProfile().isBinaryProtocol()) {
            logInterval =
                protocol.getLogInterval();

            pilotName = protocol.getPilot();

            compClass = protocol.getCompClass();

            compId = protocol.getCompId();

            gliderType =
                protocol.getGliderType();

            gliderId =
                protocol.getGliderId();

            // igcSerial is read only when both checks pass: a binary-protocol profile that also
            // has an IGC logger.
            if (getHardwareProfile().hasIgcLogger()) {
                igcSerial = protocol.getIgcSerial();
            }
        }
    }

    /**
     * Writes only the settings the protocol can set. Versions, serial number, frequency, RF power,
     * threshold, radio id and IGC serial are not written. The obstacle count goes through
     * setObstacleDatabase.
     */
    public final void saveTo(WellanoTextProtocol protocol) throws IOException {
        protocol.setNmeaOutput(nmeaOut);
        protocol.setId(id);
        protocol.setRange(range);
        protocol.setCflags(configFlags);
        protocol.setPrivacy(privacy);
        protocol.setNoTrack(noTrack);
        protocol.setObstacleDatabase(obstacleCount);
        protocol.setAircraftType(aircraftType);

        // binary protocol fields
        if (getHardwareProfile().isBinaryProtocol()) {
            protocol.setLogInterval(logInterval);
            protocol.setPilot(pilotName);
            protocol.setCompClass(compClass);
            protocol.setGliderId(gliderId);
            protocol.setGliderType(gliderType);
            protocol.setCompId(compId);
        }

        // The baud rate is written after every other setting.
        protocol.setBaud(baudrate);

    }
}
