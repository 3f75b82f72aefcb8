/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package store;

public class StoreException extends Exception {
	public StoreException(String message) {
		super(message);
	}
}
