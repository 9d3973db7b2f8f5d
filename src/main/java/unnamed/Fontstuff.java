/*
 * Holds the config archive (archive 2) for the definitions set up in the config loading stage.
 */
package unnamed;

public class Fontstuff {
	static Archive configArchive;
}
