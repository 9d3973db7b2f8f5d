/*
 * Opens the archives in loading stage 30: openArchive is SlotTable.openConnection under the name
 * the loading stages call.
 */
package unnamed;

public class ArchiveLoader {

	static Archive openArchive(int archiveId, boolean preload, boolean keepFiles, boolean verify, byte guard) {
		return SlotTable.openConnection(archiveId, preload, keepFiles, verify, guard);
	}
}
