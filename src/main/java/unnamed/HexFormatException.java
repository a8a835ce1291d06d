/*
 * Checked exception for malformed hex input; the error count is discarded.
 */
package unnamed;

@SuppressWarnings("serial")
public final class HexFormatException extends Exception
{
	/**
	 * Constructor
	 */
	public HexFormatException( int errorcount )
	{
	}
}
