/*
 * The names of the cache folder tried under each of CacheStore.baseDirectories when random.dat is
 * looked for. The folder CacheStore.open uses by default is the first name in the home directory.
 */
package unnamed;

public class CacheDirectories {
	static String[] folderNames = {".grimwind_cache"};
}
