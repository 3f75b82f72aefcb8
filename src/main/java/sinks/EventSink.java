/*
 * Receives snapshots one at a time; it has one method, so a method reference such as a list's add
 * fits it.
 */
package sinks;

import store.Snapshot;

public interface EventSink {
	void onSnapshot(Snapshot snapshot);
}
