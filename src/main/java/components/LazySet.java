/*
 * values stays null until assigned; pendingProviders is a HashSet, so a given provider is held
 * once.
 */
package components;

import java.util.HashSet;
import java.util.Set;

import inject.ValueProvider;

/** The values of a set of providers; null until resolved. */
public final class LazySet {
	public Set<Object> values;
	public final Set<ValueProvider> pendingProviders = new HashSet<>();
}
