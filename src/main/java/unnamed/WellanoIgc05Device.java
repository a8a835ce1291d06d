/*
 * Wellano05 variant whose hasIgcLogger is fixed to true, with its own ID and bootloader ID.
 */
package unnamed;

/**
 * WELLANO-IGC Version 05.
 *
 **/
public class WellanoIgc05Device extends Wellano05Device
{
    public static String ID = "Wellano-IGC05";
    public static final int BOOTLOAD_ID = 70;

    protected WellanoIgc05Device() { }
    
    @Override
    public final boolean hasIgcLogger() { return true; }    
    
}
