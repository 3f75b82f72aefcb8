/*
 * Converts header values to and from US-ASCII; characters outside ASCII encode as '?', and bytes
 * above 127 decode as the replacement character.
 */
package rpc;

import java.nio.charset.StandardCharsets;

/** Header values as ASCII bytes. */
public final class AsciiMarshaller {
	public byte[] toBytes(String value) {
		return value.getBytes(StandardCharsets.US_ASCII);
	}

	public String parse(byte[] bytes) {
		return new String(bytes, StandardCharsets.US_ASCII);
	}
}
