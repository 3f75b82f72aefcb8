/*
 * The stream states; only Open counts as started in ManagedStream.
 */
package remote;

public enum StreamState {
	Initial, Open, Error
}
