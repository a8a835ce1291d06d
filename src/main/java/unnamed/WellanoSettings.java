/*
 * Device settings with fixed default hardware and firmware version strings, loadable from and
 * savable to a text file of $PFLAC,S,name,value lines. The file constructor starts from defaults
 * and applies each recognised line in order, so later lines override earlier ones. saveSettings
 * writes the same format back, so a saved file reloads to the same values.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public final class WellanoSettings extends DeviceSettings {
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
            // Only lines starting with $PFLAC,S, in any case count; others, such as the # header
            // lines saveSettings writes, are skipped.
            if (line.toUpperCase().startsWith("$PFLAC,S,")) {
                // Drops a trailing '*' and the two characters after it, so the value field does
                // not carry them.
                if (line.charAt(line.length()-3) == '*') line = line.substring(0, line.length()-3);
                // Fields 0 and 1 are the prefix, 2 the setting name, 3 the value; a value
                // containing commas keeps only its first part.
                String[] cmds = line.split(",");
                String cmd = cmds[2];
                String value = "";
                // No value field leaves value empty, which numeric setters never get because
                // parsing throws (ignored), while text setters take it as empty.
                if (cmds.length > 3) value = cmds[3];
                cmd = cmd.toUpperCase();
                try {
                    // DEF resets everything set by earlier lines; later lines still apply. ID and
                    // NMEAOUT are hex: ID,1A2B sets 6699.
                    if (cmd.equals("DEF")) resetToDefaults();
                    else if (cmd.equals("ID")) setId(Integer.parseInt(value, 16));
                    else if (cmd.equals("RANGE")) {
                        // Parsed as long so oversized values still clamp: 30000 and 99999999999
                        // both give 25500; values up to 25500, negatives included, pass unchanged.
                        long range = Long.parseLong(value);
                        if (range > 25500) setRange(25500);
                        else setRange(Integer.parseInt(value));
                    } else if (cmd.equals("NMEAOUT")) setNmeaOut(Integer.parseInt(value, 16));
                    else if (cmd.equals("ACFT")) setAircraftType(Integer.parseInt(value));
                    else if (cmd.equals("FREQ")) setFrequency(Integer.parseInt(value));
                    else if (cmd.equals("CFLAGS")) setConfigFlags(Integer.parseInt(value));
                    else if (cmd.equals("PRIV")) setPrivacy(Integer.parseInt(value));
                    else if (cmd.equals("NOTRACK")) setNoTrack(Integer.parseInt(value));
                    else if (cmd.equals("THRE")) setThreshold(Integer.parseInt(value));
                    else if (cmd.equals("LOGINT")) setLogInterval(Integer.parseInt(value));
                    else if (cmd.equals("PILOT")) setPilotName(value);
                    else if (cmd.equals("COMPCLASS")) setCompClass(value);
                    else if (cmd.equals("COMPID")) setCompId(value);
                    else if (cmd.equals("GLIDERID")) setGliderId(value);
                    else if (cmd.equals("GLIDERTYPE")) setGliderType(value);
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
    /**
     * ID and NMEAOUT are written in hex so the reader's hex parsing gets them back, and BAUD comes
     * last; the # header lines are skipped on reload.
     */
    public final void saveSettings(File file) throws FileNotFoundException {
        PrintStream out = new PrintStream(file);
        out.println("# Basic Settings");
        out.println("$PFLAC,S,ID,"+Integer.toHexString(getId()));
        out.println("$PFLAC,S,RANGE,"+Integer.toString(getRange()));
        out.println("$PFLAC,S,NMEAOUT,"+Integer.toHexString(getNmeaOut()));
        out.println("$PFLAC,S,ACFT,"+getAircraftType());
        out.println("$PFLAC,S,CFLAGS,"+getConfigFlags());
        out.println("$PFLAC,S,PRIV,"+getPrivacy());
        out.println("$PFLAC,S,NOTRACK,"+getNoTrack());
        out.println("$PFLAC,S,THRE,"+getThreshold());
        // frequency and baudrate are read as inherited fields rather than through getters.
        out.println("$PFLAC,S,FREQ,"+frequency);
        out.println();
        out.println("# IGC Settings");
        out.println("$PFLAC,S,LOGINT,"+getLogInterval());
        out.println("$PFLAC,S,PILOT,"+getPilotName());
        out.println("$PFLAC,S,COMPCLASS,"+getCompClass());
        out.println("$PFLAC,S,COMPID,"+getCompId());
        out.println("$PFLAC,S,GLIDERID,"+getGliderId());
        out.println("$PFLAC,S,GLIDERTYPE,"+getGliderType());
        out.println();
        out.println("# Baud rate");
        out.println("$PFLAC,S,BAUD,"+baudrate);
        out.close();
    }
}
