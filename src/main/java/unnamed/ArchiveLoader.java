/*
 * Opens the archives in loading stage 30: openArchive is SlotTable.openConnection under the name
 * the loading stages call. It also keeps the world-map loader of the world-map loading stage, and
 * getDefinition is ObjectLookup.get (the scenery definition) under the name animated scenery
 * calls.
 */
package unnamed;

public class ArchiveLoader {
	static WorldMapLoader worldMapLoader;

	static Archive openArchive(int archiveId, boolean preload, boolean keepFiles, boolean verify, byte guard) {
		return SlotTable.openConnection(archiveId, preload, keepFiles, verify, guard);
	}

	static Model2 getDefinition(int id, byte guard) {
		return ObjectLookup.get(id, guard);
	}
}
