/*
 * A marker type with no methods; implementations such as SemaphorePermit hold the actual resource.
 */
package scheduling;

public interface Permit {
}
