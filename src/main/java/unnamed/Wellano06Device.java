/*
 * Wellano05 behaviour unchanged; only the reflectively read ID and bootloader ID differ.
 */
package unnamed;

/**
 * WELLANO Version 06.
 *
 **/
public class Wellano06Device extends Wellano05Device
{
	public static String ID = "Wellano06";
	public static final int BOOTLOAD_ID = 69;
	 
    protected Wellano06Device() { }
       
}
