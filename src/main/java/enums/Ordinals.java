/*
 * same is plain int equality and checks nothing about the encoding, so it compares any two ints.
 */
package enums;

/** Enum values held as 1 + ordinal. */
public final class Ordinals {
	public static boolean same(int a, int b) {
		return a == b;
	}
}
