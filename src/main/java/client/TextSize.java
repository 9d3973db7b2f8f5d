/*
 * Five text size constants, each pairing an ordinal with a level, exposed as an EnumValue whose id
 * is the level.
 */
package client;

public class TextSize implements EnumValue {
	
	public static final TextSize sizeTiny = new TextSize(0, 0);
	static final TextSize sizeSmall = new TextSize(1, 1);
	static final TextSize sizeMedium = new TextSize(2, 2);
	static final TextSize sizeLarge = new TextSize(3, 3);
	static final TextSize sizeHuge = new TextSize(4, 4);
	protected static final int cacheSize = 256;
	final int level;
	public final int ordinal;

	/**
	 * Every constant passes equal ordinal and level, so getId matches the ordinal for all of them.
	 */
	TextSize(int ordinal, int level) {
		this.ordinal = ordinal;
		this.level = level;
	}

	@Override
	public int getId(byte padding) {
		return level;
	}

	public static int encodedLength(String s, short padding) {
		// Counts one slot beyond the characters, e.g. "abc" gives 4 and an empty string gives 1.
		return s.length() + 1;
	}

}
