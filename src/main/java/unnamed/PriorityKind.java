/*
 * Enumerated constants NONE, LOW, MEDIUM and HIGH, built in the static block from the values 0 to
 * 3. getId, getValue and getIndex all return the same value derived from id, so callers may use
 * any of them interchangeably.
 */
package unnamed;

public class PriorityKind implements Enumerated {

	final int id;

	static final PriorityKind HIGH;

	static final PriorityKind LOW;

	static final PriorityKind NONE;

	static int[] levels;

	static Archive cache;

	static final PriorityKind MEDIUM;

	@Override
	public int getId(byte guard) {
		try {
			return id * 58517799;
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bm.w(").append(')').toString());
		}
	}

	@Override
	public int getValue() {
		return this.id * 58517799;
	}

	@Override
	public int getIndex() {
		return this.id * 58517799;
	}

	PriorityKind(int value) {
		try {
			this.id = value * -756943209;
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bm.<init>(").append(')').toString());
		}
	}

	static {
		NONE = new PriorityKind(0);
		LOW = new PriorityKind(1);
		MEDIUM = new PriorityKind(2);
		HIGH = new PriorityKind(3);
	}
}
