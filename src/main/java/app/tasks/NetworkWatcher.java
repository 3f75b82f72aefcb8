/*
 * Holds a context and the ConnectivityManager looked up from it once in the constructor, so every
 * caller registers and unregisters network callbacks on that one manager.
 */
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkWatcher {
	public final Context context;
	public final ConnectivityManager connectivityManager;

	public NetworkWatcher(Context context) {
		this.context = context;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
