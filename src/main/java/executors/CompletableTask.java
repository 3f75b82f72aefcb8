/*
 * Adds nothing to BaseFuture; it is completed through set or setException.
 */
package executors;

import futures.BaseFuture;

public class CompletableTask<V> extends BaseFuture<V> {
}
