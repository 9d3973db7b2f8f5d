/*
 * The states a client task goes through, in order.
 */
package unnamed;

/**
 * Six shared instances stand for the states, each with a fixed id, from 0 for STATE_INITIAL up to
 * 5 for STATE_STOPPED.
 */
public class StateValue {
	static final StateValue STATE_INITIAL = new StateValue(0);
	static final StateValue STATE_LOADING = new StateValue(1);
	static final StateValue STATE_READY = new StateValue(2);
	static final StateValue STATE_RUNNING = new StateValue(3);
	static final StateValue STATE_PAUSED = new StateValue(4);
	static final StateValue STATE_STOPPED = new StateValue(5);

	/**
	 * Stored as passed, with no multiplier, so it is read directly.
	 */
	final int id;

	StateValue(int id) {
		this.id = id;
	}
}
