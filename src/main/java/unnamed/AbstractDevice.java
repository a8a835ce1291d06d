/*
 * Resolves a device's ID and bootloader ID by reflection, because static fields are hidden, not
 * overridden. getField finds the subclass's public field or the nearest inherited one, and
 * AbstractDevice's own values are returned if the lookup fails.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class AbstractDevice implements Device
{
	public static String ID = "N/A";
	public static int BOOTLOAD_ID = 0;
	
	public String getId() { 
		Class cls = this.getClass();
		Field f;
		try {
			f = cls.getField("ID");
			return (String)f.get(null); 
		} catch (NoSuchFieldException e) {
			return ID;
		} catch (IllegalAccessException e) {
			return ID;
		}
	}
	
	public final int getBootloadId() {
		Class cls = this.getClass();
		Field f;
		try {
			f = cls.getField("BOOTLOAD_ID");
			return f.getInt(null); 
		} catch (NoSuchFieldException e) {
			return BOOTLOAD_ID;
		} catch (IllegalAccessException e) {
			return BOOTLOAD_ID;
		}	
	}
    
}
