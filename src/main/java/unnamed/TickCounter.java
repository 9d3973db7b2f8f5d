/*
 * A counter of ticks, cleared when the region rebuild ends.
 */
package unnamed;

public class TickCounter {
	static int count;
}
