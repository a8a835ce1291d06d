/*
 * Unchecked exception that carries only a message string, so callers need not declare it.
 */
package unnamed;

public final class ImageException extends RuntimeException {
	public ImageException(String err) {
		super(err);
	}
}
