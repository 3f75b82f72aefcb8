/*
 * Header names may hold digits, lower-case letters, '-', '_' and '.'; upper case is not allowed,
 * so names are lower-cased before the check.
 */
package rpc;

import java.util.BitSet;

public final class AsciiChars {
	/** The characters a header name may hold. */
	public static final BitSet ALLOWED = new BitSet(128);

	static {
		// The end index of set is exclusive, hence the + 1 to include '9'.
		ALLOWED.set('0', '9' + 1);
		ALLOWED.set('a', 'z' + 1);
		ALLOWED.set('-');
		ALLOWED.set('_');
		ALLOWED.set('.');
	}
}
