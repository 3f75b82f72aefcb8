/*
 * set and setException return true only for the call that completed the future; later calls return
 * false.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public class BaseFuture<V> extends CompletableFuture<V> {
	public boolean set(V value) {
		return complete(value);
	}

	public boolean setException(Throwable e) {
		return completeExceptionally(e);
	}
}
