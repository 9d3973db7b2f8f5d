/*
 * Builds a small disk cache in a temporary folder: group 19 holds two definition files, and the
 * index store holds the reference table for archive 2. The test checks that ObjectDefinition2
 * decodes them, gives a plain definition for an id with no file, and serves repeat lookups from
 * its LruCache.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObjectDefinition2Test {

	@TempDir
	File folder;

	@Test
	void definitionsComeFromGroup19AndAreCached() throws IOException {
		ArchiveTest.resetRequests();
		CacheStore.open(folder, 3);
		DiskStore index = new DiskStore(255, CacheStore.dataFile, CacheStore.mainIndexFile, 500000);
		DiskStore store = new DiskStore(2, CacheStore.dataFile, RsaConfig.bundles[2], 1000000);
		// File 0 is a members definition (opcode 2, then the closing 0), file 1 a plain one.
		byte[] definitions = ArchiveTest.container(1, ArchiveTest.group(new byte[] {2, 0}, new byte[] {0}));
		store.write(19, definitions, definitions.length);
		byte[] table = ArchiveTest.container(0, ArchiveTest.table(new int[] {19}, new String[] {""},
				new byte[][] {definitions}, new String[][] {{"", ""}}));
		// The table goes under id 2 in the index store, matching the id of the DiskStore that
		// holds the data.
		index.write(2, table, table.length);
		ObjectDefinition2.setArchive(new Archive(store, index, 2, true, false, true));
		ObjectDefinition2.cache = new LruCache(64);

		// Id 900000 has no file in group 19, yet a definition still comes back, with members
		// false.
		ObjectDefinition2 members = ObjectDefinition2.getDefinition(900000);
		assertFalse(members.members);
		members = ObjectDefinition2.getDefinition(0);
		assertTrue(members.members);
		assertFalse(ObjectDefinition2.findDefinition(1).members);
		// The archive lets files go once read (keepFiles off); the cache keeps the definition.
		assertSame(members, ObjectDefinition2.getDefinition(0));
		assertNull(ObjectDefinition2.archive.files[19][0]);
	}
}
