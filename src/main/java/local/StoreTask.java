/*
 * Runs one action on a local cache, chosen by the tag given to the constructor; tag 1 makes the
 * indexer match the spec list, and any other tag returns without effect.
 */
package local;

import java.util.List;

import model.IndexSpec;

/** Runs one store action chosen by tag. */
public final class StoreTask implements Runnable {
	final LocalCache localCache;
	final List<IndexSpec> specs;
	final int tag;

	public StoreTask(LocalCache localCache, List<IndexSpec> specs, int tag) {
		this.localCache = localCache;
		this.specs = specs;
		this.tag = tag;
	}

	@Override
	public void run() {
		switch (tag) {
			case 1:
				// The indexer ends up holding exactly the given specs.
				localCache.indexer.indexes.retainAll(specs);
				// With {a} held and [b] given, retainAll empties the set and this loop adds b;
				// specs already held are just re-added to the set, which keeps one copy.
				for (IndexSpec spec : specs) {
					localCache.indexer.apply(spec);
				}
				return;
		}
	}
}
