/*
 * Archives of a definition type that is built from config entries and sprites.
 */
package unnamed;

public class Sounds5 {
	static Archive configArchive;
	static Archive spriteArchive;

	static void initialize(Archive config, Archive sprites, byte guard) {
		configArchive = config;
		spriteArchive = sprites;
	}
}
