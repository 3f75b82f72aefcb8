/*
 * A ManagedStream with no behaviour of its own.
 */
package remote;

public class WriteChannel extends ManagedStream {
}
