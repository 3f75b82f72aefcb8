/*
 * Holds one fixed value, plus a static instance that stays null until assigned.
 */
package shared;

public final class Holder {
	/** Guarded by the class lock. */
	public static Holder instance;

	public final Object value;

	public Holder(Object value) {
		this.value = value;
	}
}
