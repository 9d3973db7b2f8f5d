/*
 * The fonts the scene and menus draw with: overhead chat, tooltips, and the hitsplat fallback.
 * They are set from Client.fonts once the fonts are loaded.
 */
package unnamed;

public class Fonts {
	static Font overheadFont;
	static Font regular;
	static Bundle defaultFont;
}
