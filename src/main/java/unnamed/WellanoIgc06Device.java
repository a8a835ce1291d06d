/*
 * Wellano06 variant whose hasIgcLogger is fixed to true, with its own ID and bootloader ID.
 */
package unnamed;

/**
 * WELLANO-IGC Version 06.
 *
 **/
public class WellanoIgc06Device extends Wellano06Device
{
    public static String ID = "Wellano-IGC06";
    public static final int BOOTLOAD_ID = 71;

    protected WellanoIgc06Device() { }

    @Override
    public final boolean hasIgcLogger() { return true; }    

}
