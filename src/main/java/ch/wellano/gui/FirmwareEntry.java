/*
 * Holds one WellanoFirmware for the device database and compares its dotted version string with
 * another one, field by field.
 */
package ch.wellano.gui;

import java.util.StringTokenizer;

import unnamed.WellanoFirmware;

/**
 * A helper object that stores a firmware file for the
 * DeviceDatabase. Allows for easier access.
 *
 */
final class FirmwareEntry
{
    /**
     * DeviceDatabase assigns this right after construction, and compareVersion reads its version.
     */
    WellanoFirmware firmware;

    FirmwareEntry()
    {
    }

    /**
     * Compares this firmware's version number with the given one.
     * @return 1 if this firmware is better, 0 if it's equal, -1 if the compared firmware is better, or -2 if one firmware is in a bad format.
     */
    public final int compareVersion(String test)
    {
        // Compare version numbers
        try
        {
            // Both strings need at least three dot-separated integer fields, and any extra fields
            // are ignored. Fields compare as numbers, not text: "2.10.0" against "2.9.5" has equal
            // majors, then minor 10 > 9, so the result is 1.
            StringTokenizer thisVer = new StringTokenizer(this.firmware.getVersion(), ".");
            StringTokenizer otherVer = new StringTokenizer(test, ".");

            int thisMajor = Integer.parseInt(thisVer.nextToken());
            int thisMinor = Integer.parseInt(thisVer.nextToken());
            int thisRevis = Integer.parseInt(thisVer.nextToken());

            int otherMajor = Integer.parseInt(otherVer.nextToken());
            int otherMinor = Integer.parseInt(otherVer.nextToken());
            int otherRevis = Integer.parseInt(otherVer.nextToken());

            if (thisMajor > otherMajor)
            {
                return 1;
            }
            if (thisMajor < otherMajor)
            {
                return -1;
            }

            if (thisMinor > otherMinor)
            {
                return 1;
            }
            if (thisMinor < otherMinor)
            {
                return -1;
            }

            if (thisRevis > otherRevis)
            {
                return 1;
            }
            if (thisRevis < otherRevis)
            {
                return -1;
            }
        }
        catch (Exception ex)
        {
            // A missing field, a non-numeric field, or a null version string all end up here.
            return -2;
        }

        return 0;
    }
}
