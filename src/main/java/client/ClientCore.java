/*
 * Builds one local cache, shares it with a new sync engine together with the given remote, and
 * keeps an event hub for listeners.
 */
package client;

import com.google.android.gms.internal.ads.Wn;

import local.LocalCache;

import sync.SyncEngine;

public final class ClientCore {
	public final LocalCache localCache = new LocalCache();
	public final SyncEngine syncEngine;
	public final EventHub eventHub = new EventHub();

	public ClientCore(Wn remote) {
		syncEngine = new SyncEngine(remote, localCache);
	}
}
