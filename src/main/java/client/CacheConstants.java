/*
 * Fixed cache settings: read and write mode flags, the main data file name and a version number.
 */
package client;

public class CacheConstants {

	public static final int readMode = 1;
	public static final int writeMode = 0;
	static final String mainFileName = "main_file_cache.dat2";
	public static final int cacheVersion = 76;

}
