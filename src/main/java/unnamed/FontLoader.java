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
}
