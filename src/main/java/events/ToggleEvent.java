/*
 * Wraps one boolean in an immutable nested Payload, whose package-private constructor only code in
 * the events package can call.
 */
package events;

public final class ToggleEvent {
	public final Payload payload;

	public ToggleEvent(boolean enabled) {
		payload = new Payload(enabled);
	}

	public static final class Payload {
		public final boolean enabled;

		Payload(boolean enabled) {
			this.enabled = enabled;
		}
	}
}
