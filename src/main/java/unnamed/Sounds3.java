/*
 * Archives of a definition type that is built from config entries and models.
 */
package unnamed;

public class Sounds3 {
	static Archive configArchive;
	static Archive modelArchive;

	static void initialize(Archive config, Archive models, int guard) {
		configArchive = config;
		modelArchive = models;
	}
}
