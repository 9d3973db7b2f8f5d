/*
 * The key in Client.fonts of the font that names over players are drawn in.
 */
package unnamed;

public class FontKeys {
	static FontName nameFont = FontName.tertiary;
}
