/*
 * Pairs an android.os.Process thread priority with a StrictMode thread policy; neither field can
 * change after construction.
 */
package executors;

import android.os.StrictMode;

public final class ThreadSettings {
	public final int priority;
	/** May be null. */
	public final StrictMode.ThreadPolicy threadPolicy;

	public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
		this.priority = priority;
		this.threadPolicy = threadPolicy;
	}
}
