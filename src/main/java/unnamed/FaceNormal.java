/*
 * The unit normal (scaled to 256) of one flat-shaded face. The fields are stored encoded: x is
 * read times -894344701, y times -860995101 and z times -1876022181.
 */
package unnamed;

public class FaceNormal {
	int x;
	int y;
	int z;
}
