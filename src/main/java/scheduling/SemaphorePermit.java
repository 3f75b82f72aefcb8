/*
 * Wraps one Semaphore as a Permit; holding a SemaphorePermit neither acquires nor releases a
 * permit.
 */
package scheduling;

import java.util.concurrent.Semaphore;

public final class SemaphorePermit implements Permit {
	public final Semaphore semaphore;

	public SemaphorePermit(Semaphore semaphore) {
		this.semaphore = semaphore;
	}
}
