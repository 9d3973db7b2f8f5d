/*
 * The x offsets of the sprite sheet being decoded, filled by ModelDecoder's parse next to
 * Tables.offsetY, handed to the sprite and then cleared.
 */
package unnamed;

public class Table {
	static int[] offsetX;
}
