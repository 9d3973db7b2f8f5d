/*
 * Loads one sprite file from an archive: the sheet is decoded into ModelDecoder's staging and its
 * first image built as a Bitmap. A file the archive does not have gives null.
 */
package unnamed;

public class ModelFactory {

	static Bitmap load(Archive archive, int groupId, int fileId, int guard) {
		byte[] data = archive.readFile(groupId, fileId, 43755803);
		if (data == null) {
			return null;
		}
		ModelDecoder.parseHeaderA(data);
		return ModelDecoder.buildModelD();
	}

	static Bitmap loadBitmap(Archive archive, int groupId, int fileId, int guard) {
		return load(archive, groupId, fileId, guard);
	}
}
