/*
 * The small font the client panels draw badges and captions with; null until loaded, when
 * callers fall back to BoldFontHolder.
 */
package client;

import unnamed.FontRenderer;

public class SmallFontHolder {
	public static FontRenderer font;
}
