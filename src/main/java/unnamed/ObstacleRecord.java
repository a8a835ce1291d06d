package unnamed;

import java.io.IOException;

public class ObstacleRecord extends AbstractSettings {
    public static int getBlockSize() {
        return 32 * 16 + 16;
    }

    public static int getDataSize() {
        return 16 * 16;
    }

    /**
     * Creates an uninitialized record.
     */
    public ObstacleRecord() {
        // no-op
    }

    /**
     * Creates a copy of given record.
     *
     * @param other record to copy
     */
    public ObstacleRecord(ObstacleRecord other) {
        super(other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ObstacleRecord)) return false;
        ObstacleRecord or = (ObstacleRecord)other;
        return super.equals(or);
    }

    @Override
    public Object clone() {
        return new ObstacleRecord(this);
    }

    public final void loadFrom(WellanoTextProtocol protocol) throws IOException {
        hwVersion = protocol.getHardwareVersion();

        swVersion = protocol.getSoftwareVersion();

        serialNumber = protocol.getSerialNumber();

        id = protocol.getId();

        timeout = protocol.getRange();

        configFlags = protocol.getCflags();

        nmeaOut = protocol.getNmeaOutput();

        location = protocol.getFrequency();

        rfTxEnabled = protocol.getRftxPower();

        privacy = protocol.getPrivacy();

        noTrack = protocol.getNoTrack();

        aircraftType = protocol.getAircraftType();

        threshold = protocol.getThreshold();

        baudrate = protocol.getBaud();

        radioId = protocol.getRadioId();

        Object dt[] = protocol.getObstacleDatabase();
        dbName = (String)dt[2];
        dbVersion = (String)dt[3];
        dbStartIndex = (Integer)dt[0];
        dbEndIndex = (Integer)dt[1];

        // binary protocol fields

        if (getDevice().isBinaryProtocol()) {
            logInterval =
                protocol.getLogInterval();

            pilot = protocol.getPilot();

            compClass = protocol.getCompClass();

            compId = protocol.getCompId();

            gliderType =
                protocol.getGliderType();

            gliderId =
                protocol.getGliderId();

            if (getDevice().isExtended()) {
                igcSerial = protocol.getIgcSerial();
            }
        }
    }

    public final void saveTo(WellanoTextProtocol protocol) throws IOException {
        protocol.setNmeaOutput(nmeaOut);
        protocol.setId(id);
        protocol.setRange(timeout);
        protocol.setCflags(configFlags);
        protocol.setPrivacy(privacy);
        protocol.setNoTrack(noTrack);
        protocol.setObstacleDatabase(dbStartIndex);
        protocol.setAircraftType(aircraftType);

        // binary protocol fields
        if (getDevice().isBinaryProtocol()) {
            protocol.setLogInterval(logInterval);
            protocol.setPilot(pilot);
            protocol.setCompClass(compClass);
            protocol.setGliderId(gliderId);
            protocol.setGliderType(gliderType);
            protocol.setCompId(compId);
        }

        protocol.setBaud(baudrate);

    }
}
