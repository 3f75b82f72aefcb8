/*
 * Adapts a SyncListener to an EventSink: each event's value is cast to Snapshot and passed on, and
 * the error argument is not read.
 */
package client;

import sinks.EventSink;

import store.Snapshot;
import store.SyncListener;

/** Hands each value on to its sink. */
public final class QueuedListener implements SyncListener {
	public final EventSink sink;

	public QueuedListener(EventSink sink) {
		this.sink = sink;
	}

	@Override
	public void onEvent(Object value, Object error) {
		// A null value passes through as null, while a value of any other type throws
		// ClassCastException.
		sink.onSnapshot((Snapshot) value);
	}
}
