/*
 * Adds nothing to ManagedStream, so it opens, closes and resets as that class does.
 */
package remote;

public class WatchChannel extends ManagedStream {
}
