/*
 * The config archive (archive 2), kept once it is opened.
 */
package unnamed;

public class ConfigHolder {
	static Archive configArchive;
}
