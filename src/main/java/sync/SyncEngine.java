/*
 * Pairs the remote side with the shared local cache and holds a map from batch id to the
 * completers waiting on that batch; the map starts empty and both references are fixed once built.
 */
package sync;

import async.TaskCompleter;

import com.google.android.gms.internal.ads.Wn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.LocalCache;

public final class SyncEngine {
	public final Wn remote;
	public final LocalCache localCache;
	/** The completers waiting for each batch id. */
	public final Map<Integer, List<TaskCompleter>> pendingWriteWaiters = new HashMap<>();

	public SyncEngine(Wn remote, LocalCache localCache) {
		this.remote = remote;
		this.localCache = localCache;
	}
}
