/*
 * Stores headers as parallel lists of name bytes and value bytes plus a count; put appends, so a
 * repeated name keeps every entry, and get scans from the newest entry so the latest value wins.
 */
package rpc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The headers of a call, in arrival order. */
public final class Headers {
	public static final AsciiMarshaller ASCII_MARSHALLER = new AsciiMarshaller();

	/**
	 * get uses size as its scan bound, so it must match the list lengths, which put keeps in step.
	 */
	public int size;
	final List<byte[]> names = new ArrayList<>();
	final List<byte[]> values = new ArrayList<>();

	public void put(HeaderKey key, String value) {
		names.add(key.name);
		values.add(key.marshaller.toBytes(value));
		size++;
	}

	public byte[] nameBytes(int index) {
		return names.get(index);
	}

	/** The last value under the key's name, or null. */
	public String get(HeaderKey key) {
		// After put Date=old and then date=now, both entries hold the bytes of "date", and this
		// backward scan returns now.
		for (int index = size - 1; index >= 0; index--) {
			// Arrays.equals compares the contents of the byte arrays, which equals on arrays would
			// not do.
			if (Arrays.equals(names.get(index), key.name)) {
				return key.marshaller.parse(values.get(index));
			}
		}
		return null;
	}
}
