/*
 * An archive under a second name (see Archive).
 */
package unnamed;

public class CacheArchive extends Archive {

	CacheArchive(DiskStore file, DiskStore mainIndex, int archiveId, boolean preload, boolean keepFiles, boolean verify) {
		super(file, mainIndex, archiveId, preload, keepFiles, verify);
	}
}
