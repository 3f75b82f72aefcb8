/*
 * Groups one mutation queue, one persistence and one index manager, all created with the cache and
 * never replaced.
 */
package local;

public final class LocalCache {
	public final MutationQueue mutations = new MutationQueue();
	public final Persistence persistence = new Persistence();
	public final IndexManager indexer = new IndexManager();
}
