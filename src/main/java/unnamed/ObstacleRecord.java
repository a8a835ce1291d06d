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

        rfPower = protocol.getPrivacy();

        range = protocol.getNoTrack();

        unitMode = protocol.getAircraftType();

        threshold = protocol.getThreshold();

        baudrate = protocol.getBaud();

        airMode = protocol.getRadioId();

        Object dt[] = protocol.getObstacleDatabase();
        pilotId = (String)dt[2];
        modelName = (String)dt[3];
        nmeaMode = (Integer)dt[0];
        powerMode = (Integer)dt[1];

        // binary protocol fields

        if (getHardwareProfile().isBinaryProtocol()) {
            displayMode =
                protocol.getLogInterval();

            pilotName = protocol.getPilot();

            antennaCode = protocol.getCompClass();

            beaconCode = protocol.getCompId();

            regionCode =
                protocol.getGliderType();

            groupCode =
                protocol.getGliderId();

            if (getHardwareProfile().isExtended()) {
                igcSerial = protocol.getIgcSerial();
            }
        }
    }

    public final void saveTo(WellanoTextProtocol protocol) throws IOException {
        protocol.setNmeaOutput(nmeaOut);
        protocol.setId(id);
        protocol.setRange(timeout);
        protocol.setCflags(configFlags);
        protocol.setPrivacy(rfPower);
        protocol.setNoTrack(range);
        protocol.setObstacleDatabase(nmeaMode);
        protocol.setAircraftType(unitMode);

        // binary protocol fields
        if (getHardwareProfile().isBinaryProtocol()) {
            protocol.setLogInterval(displayMode);
            protocol.setPilot(pilotName);
            protocol.setCompClass(antennaCode);
            protocol.setGliderId(groupCode);
            protocol.setGliderType(regionCode);
            protocol.setCompId(beaconCode);
        }

        protocol.setBaud(baudrate);

    }
}
