/*
 * The laid-out name of a world-map element: its text, the width of its widest line and half its
 * line count times the line height (both in pixels), and the font size it is drawn with.
 */
package unnamed;

public class MapLabel {
	final String text;
	final int width;
	final int height;
	final FontSize fontSize;

	MapLabel(String text, int width, int height, FontSize fontSize) {
		this.text = text;
		this.width = width * 621060347;
		this.height = height * -1685984341;
		this.fontSize = fontSize;
	}
}
