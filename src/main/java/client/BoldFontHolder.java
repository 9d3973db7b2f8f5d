/*
 * The bold font the client panels draw titles and labels with; null until the engine's fonts are
 * loaded.
 */
package client;

import unnamed.FontRenderer;

public class BoldFontHolder {
	public static FontRenderer font;
}
