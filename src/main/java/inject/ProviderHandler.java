/*
 * A single-method callback told which provider was supplied, so lambdas fit it.
 */
package inject;

public interface ProviderHandler {
	void onProvided(ValueProvider provider);
}
