/*
 * Fetches one file from an archive and hands its bytes to ObjectDef for decoding.
 */
package client;

public class DefinitionLoader {

	/**
	 * Equals 3 × 365 × 86400, the number of seconds in three 365-day years.
	 */
	public static final long threeYearsSeconds = 94608000L;
	static final int modelVersion = 38;

	static boolean loadDefinitionData(SharedSettings archive, int packId, int fileId, int padding) {
		byte[] data = archive.getFile(packId, fileId, 114296745);
		// A missing file yields false and skips decoding entirely.
		if (data == null)
			return false;
		ObjectDef.decode(data, (byte) 42);
		return true;
	}

}
