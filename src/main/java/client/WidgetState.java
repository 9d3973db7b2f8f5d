/*
 * Shared static slots for the dragged and hovered widgets, plus a file name and buffer size
 * constants.
 */
package client;

import unnamed.Widget;

public class WidgetState {
	
	static Widget draggedWidget;
	static Widget hoveredWidget;
	static final String randomDataFile = "random.dat";
	public static final int maxBufferSize = 40000;
	public static final int bufferLimit = 5000;
	static final int fileIdOffset = 29;

}
