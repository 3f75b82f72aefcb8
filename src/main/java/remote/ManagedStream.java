/*
 * start opens the stream, close records the given state and status, and reset returns it to
 * Initial with no status; only Open counts as started, so Error and Initial both read as stopped.
 */
package remote;

import rpc.Status;

/** A stream to the backend. */
public class ManagedStream {
	public StreamState state = StreamState.Initial;
	/** The status of the last close. */
	public Status status;

	public boolean isStarted() {
		return state == StreamState.Open;
	}

	public void start() {
		state = StreamState.Open;
	}

	public void close(StreamState state, Status status) {
		this.state = state;
		this.status = status;
	}

	public void reset() {
		close(StreamState.Initial, null);
	}
}
