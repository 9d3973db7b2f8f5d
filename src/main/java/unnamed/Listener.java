/*
 * An archive under a second name (see Archive).
 */
package unnamed;

public class Listener extends Archive {

	Listener(DiskStore file, DiskStore mainIndex, int archiveId, boolean preload, boolean keepFiles, boolean verify) {
		super(file, mainIndex, archiveId, preload, keepFiles, verify);
	}
}
