/*
 * Holds the config archive (archive 2) for one more definition type; loading stage 70 hands it
 * over through initialize.
 */
package unnamed;

public class ConfigSetup {
	static Archive configArchive;

	static void initialize(Archive archive, byte guard) {
		configArchive = archive;
	}
}
