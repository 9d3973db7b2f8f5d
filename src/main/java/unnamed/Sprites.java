/*
 * Loads a single sprite (the compass, the map edge) from the sprite archive by group and file
 * name.
 */
package unnamed;

public class Sprites {

	static Bitmap loadSprite(Archive archive, String groupName, String fileName, int guard) {
		return ModelDecoder.loadBitmapByName(archive, groupName, fileName);
	}
}
