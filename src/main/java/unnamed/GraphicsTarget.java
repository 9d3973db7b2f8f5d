/*
 * The fonts the menus, the overhead names and the world map draw with; set from Client.fonts
 * once the fonts are loaded.
 */
package unnamed;

public class GraphicsTarget {
	static Font boldFont;
	static Font target;
	static Font font;
	static GameFont tertiaryFont;
}
