/*
 * The task the client runs at the moment, dropped when its state is reset.
 */
package unnamed;

public class ActiveTask {
	static Object current;
}
