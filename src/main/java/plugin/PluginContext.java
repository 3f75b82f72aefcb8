/*
 * Keeps the Android context a plugin call works with; the constructor accepts null without
 * checking.
 */
package plugin;

import android.content.Context;

public final class PluginContext {
	public final Context context;

	public PluginContext(Context context) {
		this.context = context;
	}
}
