// Stand-in for protobuf's immutable byte string.
package com.google.protobuf;

public final class l_2 {
	final byte[] bytes;

	public l_2(byte[] bytes) {
		this.bytes = bytes.clone();
	}
}
