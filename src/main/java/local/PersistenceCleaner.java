/*
 * Removes a store's database file and its -journal, -wal and -shm companions, all found by one
 * name built from the persistence key and database id.
 */
package local;

import android.content.Context;

import java.io.File;

import store.StoreException;

public final class PersistenceCleaner {
	/** Deletes the store's database and its journal files. */
	public static void clear(Context context, String databaseId, String persistenceKey) throws StoreException {
		// For key k and database id d the name is firestore.k.d, inside the app's database
		// directory.
		String path = context.getDatabasePath("firestore." + persistenceKey + "." + databaseId).getPath();
		for (String suffix : new String[] {"", "-journal", "-wal", "-shm"}) {
			File file = new File(path + suffix);
			// A missing file is skipped, but one that exists and cannot be deleted, such as a
			// non-empty directory, stops the loop with StoreException and leaves the later
			// suffixes in place.
			if (file.exists() && !file.delete()) {
				throw new StoreException("Failed to delete " + file);
			}
		}
	}
}
