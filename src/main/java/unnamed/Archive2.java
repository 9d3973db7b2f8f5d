/*
 * Holds the config archive (archive 2) for one more definition type, set in loading stage 70.
 */
package unnamed;

public class Archive2 {
	static Archive configArchive;
}
