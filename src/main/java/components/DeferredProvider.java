/*
 * Starts with EMPTY, which gives null, and a handler that does nothing; delegate is volatile, so a
 * provider set on one thread is seen by readers on others.
 */
package components;

import inject.ProviderHandler;
import inject.ValueProvider;

/** A component that is provided later, once. */
public final class DeferredProvider {
	public static final ValueProvider EMPTY = () -> null;

	public volatile ValueProvider delegate = EMPTY;
	public ProviderHandler handler = provider -> {};
}
