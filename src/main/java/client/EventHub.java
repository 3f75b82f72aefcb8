/*
 * Listeners sit in a HashSet, so adding the same listener twice keeps one entry.
 */
package client;

import java.util.HashSet;
import java.util.Set;

import store.SyncListener;

public final class EventHub {
	/** The snapshots-in-sync listeners. */
	public final Set<SyncListener> syncListeners = new HashSet<>();
}
