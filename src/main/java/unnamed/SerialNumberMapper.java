package unnamed;

import java.util.HashMap;

/**
 * The SerialNumberMapper is an object that maintains a look-up table
 * for wellano capability-labels versus 32bit serialnumbers.
 */
public final class SerialNumberMapper {
	private HashMap byLabel;
	private HashMap byNumber;
	
	public SerialNumberMapper() {
		String[] labels = SerialNumberTable.labels;
		int[] numbers = SerialNumberTable.numbers;
		
		if (numbers.length!=labels.length) {
			throw new RuntimeException("ch.wellano.util.SNMapper: Database not consistent!");
		}
		
		byLabel = new HashMap(labels.length<<1);
		byNumber = new HashMap(labels.length<<1);
		
		for (int i=0; i<numbers.length; i++) {
			SerialMapping sm = new SerialMapping();
			sm.label = labels[i];
			sm.number = numbers[i];
			byLabel.put(sm.label, sm);
			byNumber.put(sm.number, sm);
		}
	}
	
	/**
	 * Lookup the mapping for a label; 3 or 4 character labels
	 * get the "F40" or "F4" prefix.
	 * @param s
	 */	
	public final SerialMapping lookup(String s) {
		String lookup = s.toUpperCase();
		if (lookup.length()==3) {
			lookup = "F40"+lookup;
		} else if (lookup.length()==4) {
			lookup = "F4"+lookup;
		}
		return (SerialMapping)byLabel.get(lookup);
	}
	
	/**
	 * Returns true if a serialnumber is reserved (e.g. has no unique ICAO
	 * address).
	 */	
	public static boolean isReserved(long serial) {
		if ( ( (serial & 0x0000ff00L)>>8 ) == 0x01 )
			return true;
		else if ( serial==0x00000000L )
			return true;
		else if ( (serial&0xffffffffL)==0xffffffffL )
			return true;
		else
			return false;
	}
}
