/*
 * Completes a CompletableFuture with a value or an exception; once it is done, further set calls
 * change nothing.
 */
package async;

import java.util.concurrent.CompletableFuture;

public class TaskCompleter extends CompletableFuture<Object> {
	public void setResult(Object result) {
		complete(result);
	}

	public void setException(Exception e) {
		completeExceptionally(e);
	}
}
