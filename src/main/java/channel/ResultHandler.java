/*
 * Declares only the two answer callbacks and a public delegate that starts null; whether an answer
 * is forwarded to the delegate is up to the code that reads it.
 */
package channel;

/** Answers a channel call; the app's channel side subclasses it. */
public abstract class ResultHandler {
	/** The handler that a forwarding handler passes on to. */
	public ResultHandler delegate;

	public abstract void success(Object result);

	public abstract void error(String message, String code, Object details);
}
