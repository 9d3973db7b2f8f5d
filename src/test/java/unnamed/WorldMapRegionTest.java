/*
 * Tests the world map in two ways. The first test decodes a region's tiles and object definitions
 * into icon entries, merges them with element spawns and refreshes them after a variable changes.
 * The second loads a map archive whose details group is not on disk. The first test registers its
 * fixtures in static tables (MapElement.definitions, Model2.cache, Tables.values) before FullArea
 * and TileMap read them, so those assignments must come first. The second test opens a cache in a
 * temporary folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldMapRegionTest {

	@TempDir
	File folder;

	// A whole region's tile data: one plane, flags per tile, objects on (10, 5) and (20, 20).
	static Buffer2 regionTiles() {
		ByteBuffer buffer = new ByteBuffer(16384);
		buffer.writeByte(1, 0);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				// Object 5 sits on tile (10, 5) and object 7 on (20, 20); -1 marks a plain tile.
				int id = x == 10 && y == 5 ? 5 : x == 20 && y == 20 ? 7 : -1;
				if (id == -1) {
					// A plain tile; the test reads underlay 2 back from such a tile at (0, 0).
					buffer.writeByte(1, 0);
					buffer.writeShort(3, 0);
				} else {
					buffer.writeByte(4, 0);
					buffer.writeByte(1, 0);
					buffer.writeShort(id, 0);
					buffer.writeByte(10 << 2, 0);
				}
			}
		}
		return new Buffer2(buffer.payload);
	}

	static void cacheDefinition(int id, int... bytes) {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			data[i] = (byte) bytes[i];
		Model2 definition = new Model2();
		// The id field is set in the multiplied form the test also uses when reading fields back.
		definition.id = id * 1269403931;
		definition.decode(new ByteBuffer(data), (byte) 0);
		Model2.cache.put(definition, id);
	}

	@Test
	void iconEntriesComeFromTileObjectsAndSpawns() {
		MapElement element = new MapElement(2);
		element.decode(new Buffer2(new byte[] {8, 0, 7, 0}), 0);
		element.postDecode(0);
		MapElement.definitions = new MapElement[] {null, null, element};
		// 5 shows element 2; 7 turns into 5 or into nothing by packed variable 3.
		cacheDefinition(5, 82, 0, 2, 0);
		cacheDefinition(7, 77, 255, 255, 0, 3, 1, 0, 5, 255, 255, 0);
		Tables.values[3] = 1;

		// Region (50, 50) is the target and (40, 41) the source, as the coordinate asserts below
		// confirm.
		FullArea area = new FullArea(50, 50, 0, 40, 41);
		area.decode(regionTiles());
		assertEquals(2, area.underlayAt(0, 0, (byte) 0));
		assertEquals(-1, area.underlayAt(10, 5, (byte) 0));
		List spawns = new LinkedList();
		spawns.add(new ElementSpawn(new Coord(0, 50 * 64 + 3, 50 * 64 + 4), 2));
		// This spawn, at x 51 * 64, lies past region 50, so only the first spawn shows up among
		// the two entries.
		spawns.add(new ElementSpawn(new Coord(0, 51 * 64, 50 * 64), 2));
		TileMap map = new TileMap(50, 50, 0, null);
		map.setParentAndRebuild(area, spawns);

		List entries = map.collectAllObjects((byte) 0);
		// The two entries are the spawn and object 5; object 7 shows nothing while variable 3 is
		// 1.
		assertEquals(2, entries.size());
		SceneArea spawned = (SceneArea) entries.get(0);
		assertEquals(50 * 64 + 3, spawned.targetRegion.x * 44298731);
		SceneArea tile = (SceneArea) entries.get(1);
		assertEquals(2, tile.regionId * -634505767);
		assertEquals(new Coord(0, 50 * 64 + 10, 50 * 64 + 5), tile.targetRegion);
		assertEquals(new Coord(0, 40 * 64 + 10, 41 * 64 + 5), tile.sourceRegion);
		assertEquals(7, element.getCategory((byte) 0));

		// Variable 3 at 0 turns object 7 into 5, so tile (20, 20) gains an icon on refresh.
		Tables.values[3] = 0;
		map.updateAllEntries((byte) 0);
		assertEquals(3, map.collectAllObjects((byte) 0).size());
	}

	@Test
	void theMapWaitsForItsDetailsGroupWhenTheOtherGroupsAreIn() throws IOException {
		ArchiveTest.resetRequests();
		CacheStore.open(folder, 6);
		DiskStore store = new DiskStore(5, CacheStore.dataFile, RsaConfig.bundles[5], 1000000);
		byte[] composite = ArchiveTest.container(0, new byte[] {1});
		byte[] area = ArchiveTest.container(0, new byte[] {2});
		byte[] details = ArchiveTest.container(0, new byte[] {3});
		// Only groups 1 and 2 are written to the disk store; group 0 (details) is absent.
		store.write(1, composite, composite.length);
		store.write(2, area, area.length);
		byte[] table = ArchiveTest.container(0, ArchiveTest.table(new int[] {0, 1, 2}, new String[] {"details", "compositemap", "main"},
				new byte[][] {details, composite, area}, new String[][] {{"main"}, {"main"}, {"area"}}));
		SharedState.mainIndex.write(5, table, table.length);
		WorldMapLoader map = new WorldMapLoader();
		map.initialize(new Archive(store, SharedState.mainIndex, 5, false, true, false), null, new HashMap(), null, (byte) 0);

		// Group 0 is still on its way: the map is not given up as missing.
		assertTrue(map.loadProgress((byte) 0) < 100);
		assertFalse(map.missing);
	}
}
