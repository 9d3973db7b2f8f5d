/*
 * Loads one sprite sheet into the decoder's staging arrays (ModelDecoder's widths, heights,
 * pixels, Table.offsetX, Tables.offsetY, Buffer.palette); false when the archive lacks the file.
 */
package unnamed;

public class Validator {

	static boolean isValid(Archive archive, int groupId, int fileId, int guard) {
		return ModelDecoder.hasFileDecoded(archive, groupId, fileId);
	}

	static boolean load(Archive archive, int groupId, int fileId, int guard) {
		return ModelDecoder.hasFileDecoded(archive, groupId, fileId);
	}
}
