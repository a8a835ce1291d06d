package unnamed;

/**
 * Contains a mapping from a wellano capability label to a 32bit number.
 */
public final class SerialMapping {
	public String label;
	public int number;
	
	@Override
	public final String toString() {
		return label+" / "+number;
	}
}
