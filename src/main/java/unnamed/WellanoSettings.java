package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public final class WellanoSettings extends ObstacleRecord {
    public WellanoSettings() {
        hwVersion = "Wellano06_IGC";
        swVersion = "4.0.0";
        resetToDefaults();
    }
    public WellanoSettings(File file) throws IOException {
        hwVersion = "Wellano06_IGC";
        swVersion = "4.0.0";
        this.resetToDefaults();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        while (reader.ready()) {
            String line = reader.readLine();
            if (line.toUpperCase().startsWith("$PFLAC,S,")) {
                if (line.charAt(line.length()-3) == '*') line = line.substring(0, line.length()-3);
                String[] cmds = line.split(",");
                String cmd = cmds[2];
                String value = "";
                if (cmds.length > 3) value = cmds[3];
                cmd = cmd.toUpperCase();
                try {
                    if (cmd.equals("DEF")) resetToDefaults();
                    else if (cmd.equals("ID")) setId(Integer.parseInt(value, 16));
                    else if (cmd.equals("RANGE")) {
                        long shouldBefulfilled = Long.parseLong(value);
                        if (shouldBefulfilled > 25500) setTimeout(25500);
                        else setTimeout(Integer.parseInt(value));
                    } else if (cmd.equals("NMEAOUT")) setNmeaOut(Integer.parseInt(value, 16));
                    else if (cmd.equals("ACFT")) setUnitMode(Integer.parseInt(value));
                    else if (cmd.equals("FREQ")) setLocation(Integer.parseInt(value));
                    else if (cmd.equals("CFLAGS")) setConfigFlags(Integer.parseInt(value));
                    else if (cmd.equals("PRIV")) setRfPower(Integer.parseInt(value));
                    else if (cmd.equals("NOTRACK")) setRange(Integer.parseInt(value));
                    else if (cmd.equals("THRE")) setThreshold(Integer.parseInt(value));
                    else if (cmd.equals("LOGINT")) setDisplayMode(Integer.parseInt(value));
                    else if (cmd.equals("PILOT")) setPilotName(value);
                    else if (cmd.equals("COMPCLASS")) setAntennaCode(value);
                    else if (cmd.equals("COMPID")) setBeaconCode(value);
                    else if (cmd.equals("GLIDERID")) setGroupCode(value);
                    else if (cmd.equals("GLIDERTYPE")) setRegionCode(value);
                    else if (cmd.equals("BAUD")) setBaudrate(Integer.parseInt(value));
                } catch (NumberFormatException ignore) { }
            }
        }
        reader.close();
    }
    private WellanoSettings(WellanoSettings original) {
        super(original);
    }
    @Override
    public final Object clone() {
        return new WellanoSettings(this);
    }
    public final void saveSettings(File file) throws FileNotFoundException {
        PrintStream out = new PrintStream(file);
        out.println("# Basic Settings");
        out.println("$PFLAC,S,ID,"+Integer.toHexString(getId()));
        out.println("$PFLAC,S,RANGE,"+Integer.toString(getTimeout()));
        out.println("$PFLAC,S,NMEAOUT,"+Integer.toHexString(getNmeaOut()));
        out.println("$PFLAC,S,ACFT,"+getUnitMode());
        out.println("$PFLAC,S,CFLAGS,"+getConfigFlags());
        out.println("$PFLAC,S,PRIV,"+getRfPower());
        out.println("$PFLAC,S,NOTRACK,"+getRange());
        out.println("$PFLAC,S,THRE,"+getThreshold());
        out.println("$PFLAC,S,FREQ,"+location);
        out.println();
        out.println("# IGC Settings");
        out.println("$PFLAC,S,LOGINT,"+getDisplayMode());
        out.println("$PFLAC,S,PILOT,"+getPilotName());
        out.println("$PFLAC,S,COMPCLASS,"+getAntennaCode());
        out.println("$PFLAC,S,COMPID,"+getBeaconCode());
        out.println("$PFLAC,S,GLIDERID,"+getGroupCode());
        out.println("$PFLAC,S,GLIDERTYPE,"+getRegionCode());
        out.println();
        out.println("# Baud rate");
        out.println("$PFLAC,S,BAUD,"+baudrate);
        out.close();
    }
}
