/*
 * Checks a header name and stores it as lower-case ASCII bytes, together with the marshaller used
 * for its values.
 */
package rpc;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class HeaderKey {
	final byte[] name;
	final AsciiMarshaller marshaller;

	public HeaderKey(String name, AsciiMarshaller marshaller) {
		// Lower-casing first makes Date and date give the same key bytes; Locale.ROOT keeps the
		// result the same whatever the device locale is.
		String lower = name.toLowerCase(Locale.ROOT);
		for (char c : lower.toCharArray()) {
			// A space or any other character outside ALLOWED throws IllegalArgumentException, as
			// "a b" does.
			if (!AsciiChars.ALLOWED.get(c)) {
				throw new IllegalArgumentException("Invalid character in header name: " + name);
			}
		}
		this.name = lower.getBytes(StandardCharsets.US_ASCII);
		this.marshaller = marshaller;
	}
}
