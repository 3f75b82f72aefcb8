/*
 * Wraps Handler.createAsync, whose messages are asynchronous and not held back by synchronization
 * barriers.
 */
package profile;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {
	public static Handler createAsync(Looper looper) {
		return Handler.createAsync(looper);
	}
}
