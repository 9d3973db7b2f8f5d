/*
 * Loads fonts by name: the glyph sheet from the sprite archive and the metrics file of the same
 * group and file from the font-metrics archive. A font whose files are not there yet is left out
 * of the result, so the caller asks again until every font is in.
 */
package unnamed;

import java.util.HashMap;

public class FontLoader {
	Archive sprites;
	Archive metrics;

	FontLoader(Archive sprites, Archive metrics) {
		this.sprites = sprites;
		this.metrics = metrics;
	}

	HashMap load(FontName[] names, byte guard) {
		HashMap fonts = new HashMap();
		for (FontName name : names) {
			int groupId = this.sprites.getGroupId(name.name, 142541576);
			int fileId = this.sprites.getFileId(groupId, "", -981702486);
			Bundle font = ModelDecoder.loadBundle(this.sprites, this.metrics, groupId, fileId);
			if (font != null) {
				fonts.put(name, font);
			}
		}
		return fonts;
	}

	/**
	 * Hands the loaded fonts (by FontName) to every holder the engine and the client package draw
	 * with: the small one for hitsplats, item counts and the client's small text, the regular one
	 * for the loading box, the bold one for menus, names, overhead chat and the mouse-over text.
	 */
	static void share(HashMap fonts) {
		Bundle small = (Bundle) fonts.get(FontName.primary);
		Bundle regular = (Bundle) fonts.get(FontName.secondary);
		Bundle bold = (Bundle) fonts.get(FontName.tertiary);
		Fonts.defaultFont = small;
		ItemDefinition.countFont = small;
		client.SmallFontHolder.font = small;
		Fonts.regular = regular;
		Fonts.overheadFont = bold;
		GraphicsTarget.boldFont = bold;
		GraphicsTarget.target = bold;
		GraphicsTarget.font = bold;
		client.BoldFontHolder.font = bold;
	}
}
