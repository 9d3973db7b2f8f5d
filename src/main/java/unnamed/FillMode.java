/*
 * How a filled rectangle widget is painted: 0 solid, 1 a vertical gradient, 2 a horizontal one,
 * 3 a diagonal one and 4 the other diagonal, each from the widget's color to its activeColor. id is
 * stored times 408214099 (read it times -1008174629).
 */
package unnamed;

public class FillMode implements Coded {
	static final FillMode[] MODES = { new FillMode(0), new FillMode(1), new FillMode(2), new FillMode(3), new FillMode(4) };

	int id;

	FillMode(int id) {
		this.id = id * 408214099;
	}

	static FillMode of(int id) {
		return id >= 0 && id < MODES.length ? MODES[id] : MODES[0];
	}

	public int getValue(byte guard) {
		return this.id * -1008174629;
	}

	@Override
	public int getId(byte guard) {
		return this.id * -1008174629;
	}
}
