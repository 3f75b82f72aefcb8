/*
 * check throws AssertionError directly, so it fires even when JVM assertions are disabled.
 */
package diagnostics;

public final class Assert {
	public static void check(String message, boolean condition) {
		if (!condition) {
			throw new AssertionError(message);
		}
	}
}
