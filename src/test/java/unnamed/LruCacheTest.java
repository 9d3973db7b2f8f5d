package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class LruCacheTest {

	/** An archive that holds no files and counts how often it is asked for one. */
	static final class CountingArchive extends Archive {
		int reads;

		CountingArchive() {
			super(null, null, 0, false, false, false);
		}

		@Override
		public byte[] getFile(int group, int file, int guard) {
			reads++;
			return null;
		}
	}

	@Test
	void definitionCacheDropsLeastRecentlyUsedDefinition() {
		CountingArchive archive = new CountingArchive();
		ArchiveTest.resetRequests();        // drop the index request the archive queued
		ObjectDefinition2.setArchive(archive);
		ObjectDefinition2.cache = new LruCache(64);
		ObjectDefinition2 first = ObjectDefinition2.getDefinition(0);
		for (int id = 1; id < 64; id++) {
			ObjectDefinition2.getDefinition(id);
		}
		assertSame(first, ObjectDefinition2.getDefinition(0));   // a hit, and now the newest
		assertEquals(64, archive.reads);

		ObjectDefinition2.getDefinition(64);                      // the 65th drops id 1
		assertSame(first, ObjectDefinition2.getDefinition(0));
		assertEquals(65, archive.reads);
		ObjectDefinition2.getDefinition(1);
		assertEquals(66, archive.reads);
	}

	@Test
	void weightedEntriesEvictByTotalWeightAndTrimDropsUnusedOnes() {
		WeightedCache sprites = new WeightedCache(100, 16);
		sprites.putSized("big", 10L, 60);
		sprites.putSized("small", 11L, 30);
		sprites.putSized("mid", 12L, 40);   // 130 > 100: big goes, 70 stays
		assertNull(sprites.get(10L));
		assertEquals("small", sprites.get(11L));
		assertEquals("mid", sprites.get(12L));

		sprites.trim(1);
		sprites.get(12L);
		sprites.trim(1);                    // small went unused for two trims
		assertNull(sprites.get(11L));
		assertEquals("mid", sprites.get(12L));
	}
}
