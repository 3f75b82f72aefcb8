// Stand-in for the document store's remote side: the network switch, online state and two streams.
package com.google.android.gms.internal.ads;

import io.flutter.plugin.platform.u_2;

import remote.WatchChannel;
import remote.WriteChannel;

public final class Wn {
	/** Network enabled. */
	public boolean v;
	public final u_2 C = new u_2();
	public final WatchChannel D = new WatchChannel();
	public final WriteChannel E = new WriteChannel();

	/** Stops both streams. */
	public void a() {
		D.reset();
		E.reset();
	}

	/** Enables the network and starts both streams. */
	public void b() {
		v = true;
		D.start();
		E.start();
	}
}
