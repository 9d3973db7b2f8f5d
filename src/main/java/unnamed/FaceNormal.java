/*
 * The unit normal (scaled to 256) of one flat-shaded face. The fields are stored encoded: x is
 * read times -894344701, y times -860995101 and z times -1876022181. The class also keeps the
 * config archive that the config loading stage hands it.
 */
package unnamed;

public class FaceNormal {
	int x;
	int y;
	int z;
	static Archive configArchive;

	static void initialize(Archive config, int guard) {
		configArchive = config;
	}
}
