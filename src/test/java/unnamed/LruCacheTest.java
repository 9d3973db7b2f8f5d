package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LruCacheTest {

	@Test
	void dropsTheLeastRecentlyUsedEntry() {
		LruCache cache = new LruCache(2);
		cache.put("a", 1L);
		cache.put("b", 2L);
		assertEquals("a", cache.get(1L));   // a is now the newest
		cache.put("c", 3L);                 // the third drops b
		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));
		assertEquals("c", cache.get(3L));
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
