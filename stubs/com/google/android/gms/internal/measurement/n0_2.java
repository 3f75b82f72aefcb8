// Stand-in for the analytics client: its collection switch and task runner.
package com.google.android.gms.internal.measurement;

public final class n0_2 {
	public boolean collectionEnabled;

	public void c(Runnable task) {
		task.run();
	}
}
