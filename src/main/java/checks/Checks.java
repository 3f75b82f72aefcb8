/*
 * notNull returns the value unchanged, or throws NullPointerException when it is null.
 */
package checks;

import java.util.Objects;

public final class Checks {
	public static <T> T notNull(T value) {
		return Objects.requireNonNull(value);
	}
}
