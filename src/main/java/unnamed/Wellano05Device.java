/*
 * Keeps Wellano04 behaviour but makes isBinaryProtocol final and supplies its own ID and
 * bootloader ID.
 */
package unnamed;

/**
 * WELLANO Version 05.
 *
 **/
public class Wellano05Device extends Wellano04Device
{
	public static String ID = "Wellano05";	
	public static final int BOOTLOAD_ID = 68;
	
    protected Wellano05Device() { }  
    @Override
    public final boolean isBinaryProtocol() { return true; }
    
}
