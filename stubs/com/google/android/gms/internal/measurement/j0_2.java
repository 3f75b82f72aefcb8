// Stand-in for the analytics task that sets the collection switch.
package com.google.android.gms.internal.measurement;

public final class j0_2 implements Runnable {
	final n0_2 client;
	final boolean enabled;

	public j0_2(n0_2 client, boolean enabled) {
		this.client = client;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		client.collectionEnabled = enabled;
	}
}
