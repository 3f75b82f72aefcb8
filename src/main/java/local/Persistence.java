/*
 * Logs each transaction's action at debug level, then runs the task holding this object's lock, so
 * two transactions on one Persistence never overlap.
 */
package local;

import logging.Logger;

public final class Persistence {
	/** Runs the task as one transaction. */
	public synchronized void runTransaction(String action, Runnable task) {
		Logger.log(1, "Persistence", "Starting transaction: %s", action);
		task.run();
	}
}
