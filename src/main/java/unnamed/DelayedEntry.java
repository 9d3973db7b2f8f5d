/*
 * A callback that a SampleDelay runs at an exact sample position. delay is the number of samples
 * from the delay's last rebase to the moment the entry is due. When it is due, claim runs with
 * the entry locked and answers how many samples later it wants to run again, or a negative number
 * to be taken off the schedule (reset then runs, and the entry leaves the list).
 */
package unnamed;

public abstract class DelayedEntry extends Base {
	int delay;

	/**
	 * Runs the callback; the answer is the next delay in samples, or below 0 to stop.
	 */
	abstract int claim(SampleDelay owner);

	/** Called once the entry is taken off the schedule; nothing to do by default. */
	void reset() {
	}

	/** Takes the entry out of the pending list. */
	void detach() {
		this.unlink();
	}
}
