/*
 * Holds a channel call's named arguments; argument reads one by key straight from the map given to
 * the constructor, which is kept as is rather than copied.
 */
package app.tasks;

import java.util.Map;

/** A channel call and its arguments. */
public final class MethodInvocation {
	final Map<String, Object> arguments;

	public MethodInvocation(Map<String, Object> arguments) {
		this.arguments = arguments;
	}

	public Object argument(String key) {
		return arguments.get(key);
	}
}
