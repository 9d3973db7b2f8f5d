/*
 * Three mode instances carrying the values 0, 1 and 2, plus buffer capacity and depth constants.
 */
package client;

public class AccessMode {

	static final AccessMode modeNone = new AccessMode(0);
	public static final AccessMode modeRead = new AccessMode(1);
	static final AccessMode modeWrite = new AccessMode(2);
	public static final int bufferCapacity = 1024;
	public static final int maxDepth = 13;

	/**
	 * The numeric value of the mode, fixed at construction.
	 */
	public final int modeValue;

	AccessMode(int value) {
		modeValue = value;
	}

}
