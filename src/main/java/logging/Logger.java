/*
 * Messages pass when their level is at least Logger.level; level 1 goes to Log.d and any higher
 * level to Log.w.
 */
package logging;

import android.util.Log;

/** Levels: 1 debug, 2 warning, 3 none. */
public final class Logger {
	/**
	 * The default of 2 lets warnings through and drops debug messages.
	 */
	public static int level = 2;

	public static boolean isDebugEnabled() {
		return level <= 1;
	}

	public static void log(int level, String tag, String format, Object... args) {
		if (level < Logger.level) {
			return;
		}
		// Formatting comes after the level check, so a message that is filtered out is never
		// formatted.
		String text = String.format(format, args);
		if (level == 1) {
			Log.d(tag, text);
		} else {
			Log.w(tag, text);
		}
	}
}
