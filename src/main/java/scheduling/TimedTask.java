/*
 * Holds one mutable timestamp, which starts at 0 until a run is recorded.
 */
package scheduling;

public final class TimedTask {
	public long lastRunMillis;
}
