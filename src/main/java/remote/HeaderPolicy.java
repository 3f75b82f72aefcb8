/*
 * Set.of makes the set immutable, and its entries are lower case, so names must be lower-cased
 * before lookup, as HeaderKey does.
 */
package remote;

import java.util.Set;

public final class HeaderPolicy {
	/** The response headers worth logging, lower-case. */
	public static final Set<String> LOGGED_HEADERS = Set.of("date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace");
}
