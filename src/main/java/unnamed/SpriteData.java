/*
 * The staging arrays of the sprite-sheet decoder under the name the minimap loader uses; they
 * are ModelDecoder's.
 */
package unnamed;

public class SpriteData extends ModelDecoder {

	SpriteData() throws Throwable {
	}
}
