/*
 * Receives an untyped value and an untyped error for each event.
 */
package store;

public interface SyncListener {
	void onEvent(Object value, Object error);
}
