/*
 * apply adds to a HashSet, so applying a spec equal to one already held, compared as records by
 * their fields, changes nothing.
 */
package local;

import java.util.HashSet;
import java.util.Set;

import model.IndexSpec;

public final class IndexManager {
	/** The field indexes in use. */
	public final Set<IndexSpec> indexes = new HashSet<>();

	public void apply(IndexSpec spec) {
		indexes.add(spec);
	}
}
