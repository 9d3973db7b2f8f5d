/*
 * Holds one shared object that the client state release drops.
 */
package unnamed;

public class Scheduler {
	static Object queue;
}
