/*
 * The files of the local cache: random.dat, the data file main_file_cache.dat2 that every archive
 * shares, one index file main_file_cache.idx<id> per archive (their stores are RsaConfig.bundles)
 * and main_file_cache.idx255, the master index that keeps each archive's reference table.
 * The folder is the setting grimwind.cache (a system property) when it is given, otherwise the
 * first of CacheDirectories.folderNames in the home directory. open makes the folder and opens the
 * files; the master index store, SharedState.mainIndex, is built over mainIndexFile.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CacheStore {
	static String[] baseDirectories = {System.getProperty("user.home") + File.separatorChar};
	static CachedFileStore randomFile;
	static CachedFileStore dataFile;
	static CachedFileStore mainIndexFile;

	static File folder() {
		String setting = System.getProperty("grimwind.cache");
		if(null != setting && setting.length() > 0) {
			return new File(setting);
		}
		return new File(baseDirectories[0] + CacheDirectories.folderNames[0]);
	}

	/**
	 * Opens the data file, archiveCount index files and the master index in the folder. The folder
	 * also becomes the first place random.dat is looked for.
	 */
	static void open(File folder, int archiveCount) throws IOException {
		folder = folder.getAbsoluteFile();
		folder.mkdirs();
		baseDirectories = new String[] {folder.getParent() + File.separatorChar};
		CacheDirectories.folderNames = new String[] {folder.getName()};
		dataFile = new CachedFileStore(new RandomFileAccess(new File(folder, CacheConstants.MAIN_FILE_NAME), "rw", 1048576000L), 5200, 0);
		RsaConfig.bundles = new CachedFileStore[archiveCount];
		for(int id = 0; id < archiveCount; ++id) {
			RsaConfig.bundles[id] = new CachedFileStore(new RandomFileAccess(new File(folder, "main_file_cache.idx" + id), "rw", 1048576L), 6000, 0);
		}
		mainIndexFile = new CachedFileStore(new RandomFileAccess(new File(folder, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0);
		SharedState.mainIndex = new DiskStore(255, dataFile, mainIndexFile, 500000);
	}
}
