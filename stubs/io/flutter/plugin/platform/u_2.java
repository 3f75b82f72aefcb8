// Stand-in for the store's online state tracker: 1 unknown, 2 online, 3 offline.
package io.flutter.plugin.platform;

public final class u_2 {
	public int v = 1;

	public void e(int state) {
		v = state;
	}
}
