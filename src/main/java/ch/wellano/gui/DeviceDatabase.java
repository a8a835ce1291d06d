/*
 * Builds, on first request, one shared list of firmware entries loaded from class-path resources,
 * then answers which firmware is newest for a hardware version. getInstance reads
 * firmware.properties and splits its "filenames" value at commas. Each named resource is loaded
 * either as an Intel HEX file or as an SD image, where every named entry in the image becomes one
 * firmware. hasNewerFirmware and getLatestFirmware only scan that list, comparing versions through
 * FirmwareEntry.compareVersion.
 */
package ch.wellano.gui;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import unnamed.PortSession;
import unnamed.WellanoFirmware;
import unnamed.ImageEntry;
import unnamed.NamedEntry;
import unnamed.DeviceSettings;
import unnamed.SdImage;

/**
 * Stores a list of current FW images for the FW loader. Uses
 * firmware.properties file in the resources. Singleton.
 *
 */
public class DeviceDatabase
{
    /**
     * Set on the first getInstance call and returned unchanged by every later one.
     */
    private static DeviceDatabase instance = null;

    // A list of FirmwareEntry objects
    private List entries = new LinkedList();

    private DeviceDatabase()
    {
    }

    public static DeviceDatabase getInstance()
    {
        if (DeviceDatabase.instance != null) { return DeviceDatabase.instance; }

        // The instance is stored before loading, so each early return below yields an empty or
        // partial database. Later calls return that same object and never try to load again.
        DeviceDatabase.instance = new DeviceDatabase();

        Logger log = Logger.getLogger("ch.wellano.gui.FirmwareDiscoverer");

        // Open properties file in resources
        Properties props = new Properties();
        // The class loader resolves the name, so the file is looked up at the root of the class
        // path.
        InputStream stream = DeviceDatabase.class.getClassLoader().getResourceAsStream("firmware.properties");
        if (stream == null)
        {
            log.info("firmware.properties file not found");
            return DeviceDatabase.instance;
        }

        try (stream)
        {
            props.load(stream);
        }
        catch (IOException ex)
        {
            log.info("failed to load properties file");
            return DeviceDatabase.instance;
        }

        // Get the list of files
        String files = props.getProperty("filenames");
        if (files == null)
        {
            log.info("filenames key not found");
            return DeviceDatabase.instance;
        }

        // Loop through firmware files
        StringTokenizer st = new StringTokenizer(files, ",");
        // Each comma-separated token is used as a resource name exactly as written; spaces next to
        // the commas are kept.
        while (st.hasMoreTokens())
        {
            String current = st.nextToken();
            URL currentURL = DeviceDatabase.class.getClassLoader().getResource(current);
            if (currentURL == null)
            {
                log.info("Could not access resource: " + current);
                continue;
            }

            // The extension test ignores case, and names ending in neither .hex nor .fw are
            // skipped.
            if (current.toLowerCase().endsWith(".hex"))
            {
                // Open as intel hex
                String hwv = "";
                String ver = "";
                try
                {
                    // The versions come from the file name. The text after the first hyphen, up to
                    // the last dot, is split at its own first hyphen: "x-ab-6.0.1.hex" gives
                    // hardware "AB" and version "6.0.1". If the hyphens are missing, the exception
                    // is swallowed and both values stay empty strings.
                    String filename = current.substring(current.indexOf("-") + 1, current.lastIndexOf("."));
                    hwv = filename.substring(0, filename.indexOf("-")).toUpperCase();
                    ver = filename.substring(filename.indexOf("-") + 1).toUpperCase();
                }
                catch (Exception ex) { }

                WellanoFirmware fw = new WellanoFirmware(DeviceSettings.getDataSize(), ver, hwv);

                try
                {
                    PortSession.readIntelHex(currentURL.openStream(), fw);
                }
                catch (Exception ex)
                {
                    log.info("Trouble reading HEX file. Msg: " + ex.getMessage());
                    // A failed HEX read skips this file; the resources listed after it are loaded.
                    continue;
                }

                fw.readHeaders();

                // Add to list of entries
                FirmwareEntry entry = new FirmwareEntry();
                entry.firmware = fw;

                DeviceDatabase.instance.entries.add(entry);

                log.info("Discovered firmware " + entry.firmware.getHardwareVersion() + ": "
                        + entry.firmware.getVersion() + ", IGC: " + entry.firmware.getIgcInfo());
            }
            else if (current.toLowerCase().endsWith(".fw"))
            {
                // Open as FW Image
                try
                {
                    // Read entire file
                    InputStream stream2 = currentURL.openStream();
                    int readCount = 0;
                    // The whole image must fit in this 5 MiB buffer. Reading stops at the end of
                    // the stream, and the full buffer, including any unused zeroed tail, goes to
                    // the parser.
                    byte[] buffer = new byte[5 * 1024 * 1024];
                    int count;
                    while ((count = stream2.read(buffer, readCount, buffer.length - readCount)) > 0)
                    {
                        readCount += count;
                    }
                    stream2.close();

                    // Parse Image
                    SdImage img = SdImage.fromImage(ByteBuffer.wrap(buffer));
                    ImageEntry[] entries = img.getEntries();
                    for (int i = 0; i < entries.length; i++)
                    {
                        // Only NamedEntry items yield a firmware; other entry types in the image
                        // are ignored.
                        if (entries[i] instanceof NamedEntry)
                        {
                            NamedEntry name = (NamedEntry)entries[i];

                            // Add to list of entries
                            FirmwareEntry entry = new FirmwareEntry();
                            entry.firmware = name.readEntry();

                            DeviceDatabase.instance.entries.add(entry);

                            log.info("Discovered firmware " + entry.firmware.getHardwareVersion() + ": "
                                    + entry.firmware.getVersion() + ", IGC: " + entry.firmware.getIgcInfo());
                        }
                    }
                }
                catch (IOException ex)
                {
                    // Only IOException is caught here, so after a failed image the loop goes on
                    // with the next resource.
                    ex.printStackTrace();
                    log.info("Reading of image file failed while discovering firmwares");
                }
            }
        }

        return DeviceDatabase.instance;
    }

    /**
     * Check to see if there is a newer version of firmware available. If no firmware is available
     * for the specified hardware version, returns false. Returns true if there is an update available.
     * @param hardwareVer hardware version number for which to check
     * @param firmwareVer firmware version number to compare against
     */
    public final boolean hasNewerFirmware(String hardwareVer, String firmwareVer)
    {
        hardwareVer = hardwareVer.toUpperCase();
        firmwareVer = firmwareVer.toUpperCase();

        // Loop through all firmwares
        FirmwareEntry current = null;
        ListIterator it = this.entries.listIterator();

        // Returns true at the first entry for this hardware version whose version is strictly
        // higher. An equal version does not count, and neither does one whose string cannot be
        // parsed (compareVersion gives -2). Null arguments throw, because both are uppercased
        // first.
        while (it.hasNext())
        {
            current = (FirmwareEntry)it.next();

            // Check hardware version
            if (current.firmware.getHardwareVersion().equalsIgnoreCase(hardwareVer) && current.compareVersion(firmwareVer) > 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the latest firmware available for a specified hardware version. If the version is an empty String ("")
     * then the highest firmware version for all hardware versions is implicitly assumed.
     * @param hardwareVer hardware version number for which to check (case insensitive). Leave empty to get the
     *        highest firmware version for any hardware version number.
     * @return a WellanoFirmware object with all relevant information. If there are no firmwares available, returns null.
     */
    public final WellanoFirmware getLatestFirmware(String hardwareVer)
    {
        FirmwareEntry current = null;
        FirmwareEntry latest = null;
        // An empty hardwareVer matches every entry, giving the newest firmware across all hardware
        // versions.
        hardwareVer = hardwareVer.toUpperCase();

        ListIterator it = this.entries.listIterator();

        while (it.hasNext())
        {
            current = (FirmwareEntry)it.next();

            // Check hardware version
            if (current.firmware.getHardwareVersion().equalsIgnoreCase(hardwareVer) || hardwareVer.equals(""))
            {
                // The first match seeds the result. After that, a candidate replaces it whenever
                // latest compares lower or equal, so among equal versions the later-listed entry
                // wins. A -2 from an unparsable version also counts as not higher, so such an
                // entry can replace the current best.
                if (latest == null)
                {
                    latest = current;
                }
                else if (latest.compareVersion(current.firmware.getVersion()) <= 0)
                {
                    latest = current;
                }
            }
        }

        // Null when nothing matched, which includes an empty database.
        if (latest == null) { return null; }

        return latest.firmware;
    }
}
