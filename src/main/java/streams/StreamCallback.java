/*
 * Keeps the ManagedStream it belongs to, fixed at construction.
 */
package streams;

import remote.ManagedStream;

public final class StreamCallback {
	public final ManagedStream stream;

	public StreamCallback(ManagedStream stream) {
		this.stream = stream;
	}
}
