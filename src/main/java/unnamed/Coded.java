/*
 * An enum-like constant with an int id. The implementers answer the id under different method
 * names (PriorityKind as getId, Mode as getPriority, ScreenMode as getScaleChecked, and the
 * unguarded getValue, getIndex, getScale and getScaleValue); each name that a class does not
 * declare falls back on one it does, so getId works for all of them.
 */
package unnamed;

public interface Coded {

	default int getId(byte guard) {
		return getPriority(guard);
	}

	default int getPriority(byte guard) {
		return getScaleChecked(guard);
	}

	default int getScaleChecked(byte guard) {
		return getIndex();
	}

	default int getIndex() {
		return getValue();
	}

	default int getValue() {
		return getScale();
	}

	default int getScale() {
		return getScaleValue();
	}

	default int getScaleValue() {
		return getId((byte) 0);
	}
}
