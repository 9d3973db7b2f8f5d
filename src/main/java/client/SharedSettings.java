/*
 * A cache archive as the client package's definition loader takes it (see unnamed.Archive).
 */
package client;

import unnamed.Archive;
import unnamed.DiskStore;

public class SharedSettings extends Archive {

	public SharedSettings(DiskStore file, DiskStore mainIndex, int archiveId, boolean preload, boolean keepFiles, boolean verify) {
		super(file, mainIndex, archiveId, preload, keepFiles, verify);
	}
}
