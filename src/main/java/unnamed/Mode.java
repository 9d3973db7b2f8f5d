/*
 * Defines four Mode constants, each pairing an integer id with a byte flag, and reports that flag
 * through the three Coded accessors; several static helpers return a new array of the four
 * constants in one fixed order. The class also holds rebuildRegions, which turns loaded map region
 * bytes into the client's scene. It fetches terrain and object data for each region and returns
 * early until everything is present and ready. It then clears and refills the scene levels, tiles,
 * colours, lighting and occluders, and finally reports completion over the connection. All of its
 * state lives in static arrays and fields on other classes, and its passes must run in order
 * because later passes read flags and arrays written by earlier ones.
 */
package unnamed;

/**
 * Every constant carries a flag byte that getPriority, getIndex and getValue all return unchanged,
 * so for these instances priority, index and value are the same number; LARGE, for example,
 * reports 1 from all three.
 */
public class Mode implements Coded {

    /**
     * Built from value 1 and flag 3; what getIndex reports for SMALL is its flag, 3, not the
     * constructor value.
     */
    static final Mode SMALL = new Mode(1, (byte) 3);

    static final Mode LARGE = new Mode(3, (byte) 1);

    static final Mode MEDIUM = new Mode(2, (byte) 0);

    /**
     * Across the four constants the flags are 3, 1, 0 and 2, so each has a distinct flag in the
     * range 0 to 3, while the constructor values 1, 3, 2 and 0 only feed id.
     */
    static final Mode NONE = new Mode(0, (byte) 2);

    /**
     * Builds a new four-element array on every call, in declaration order SMALL, LARGE, MEDIUM,
     * NONE, which is not flag order; a caller may change its copy without affecting any other
     * caller.
     */
    static Mode[] valuesSmall() {
        return new Mode[] { SMALL, LARGE, MEDIUM, NONE };
    }

    /**
     * Holds the constructor value multiplied by -1678836123 with int wraparound, so value 0 gives
     * id 0 and any other value gives a product unequal to the value itself.
     */
    final int id;
    /**
     * The only field the Coded accessors read; a byte keeps its sign when widened, though the four
     * flags used here are all in 0..3.
     */
    final byte flag;

    Mode(int value, byte flag) {
        // A RuntimeException during construction is passed to ErrorWrapper.wrap together with a
        // label built from the constructor's name, and whatever wrap returns is thrown.
        try {
            this.id = -1678836123 * value;
            this.flag = flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("m.<init>(").append(')').toString());
        }
    }

    /**
     * Same contents and order as valuesSmall, again as a fresh array per call.
     */
    static Mode[] valuesLarge() {
        return new Mode[] { SMALL, LARGE, MEDIUM, NONE };
    }

    /**
     * Same four constants in the same order; callers that index into the result get SMALL at 0 and
     * NONE at 3.
     */
    static Mode[] values() {
        return new Mode[] { SMALL, LARGE, MEDIUM, NONE };
    }

    /**
     * Another fresh array of the four constants in declaration order.
     */
    static Mode[] valuesAll() {
        return new Mode[] { SMALL, LARGE, MEDIUM, NONE };
    }

    static Mode[] valuesFor(int z) {
        // The try block only attaches this method's label, through ErrorWrapper.wrap, to a
        // RuntimeException raised while the array is built.
        try {
            return new Mode[] { SMALL, LARGE, MEDIUM, NONE };
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("m.z(").append(')').toString());
        }
    }

    @Override
    public int getPriority(byte by) {
        try {
            return flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("m.w(").append(')').toString());
        }
    }

    @Override
    public int getIndex() {
        return flag;
    }

    @Override
    public int getValue() {
        return flag;
    }

    public static final int MAX_PLAYERS = 50;

    static final int TILE_SIZE = 15;

    /**
     * A single-bit mask, equal to 1 << 21.
     */
    static final int FLAG_BLOCKED = 2097152;

    public static final int UPPER_BOUND = 82;

    /**
     * Rebuilds the whole scene from the region byte arrays, or returns early while data are
     * missing or not ready. Every test of guard stops the method when guard is at most 872266664,
     * some by returning and some by throwing IllegalStateException, so callers must pass a larger
     * value for it to run to the end. Any RuntimeException, including those throws, leaves through
     * ErrorWrapper.wrap labelled with this method.
     */
    static final void rebuildRegions(int guard) {
        try {
            // Called with false here and with true after each major stage further down; both
            // arguments are passed straight through.
            MapRegion.processPendingSend(false, (byte) 16);
            // Reset so the loop below counts this call's missing files from zero.
            Client.loadCount = 0;
            // Stays 1 only if every requested region array is present after the loop; a single
            // null result drops it to 0 for the rest of the call.
            int loadProgress = 1;
            // Request terrain and object data for every region that is not loaded yet
            for (int region = 0; region < MapTerrainData.regionData.length; region++) {
                // A region id of -1 means no terrain file is wanted for this slot, so the slot is
                // neither requested nor counted as missing.
                if (-1 != MapNameTable.mapArchiveIds[region]) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    // Only empty slots are requested, so data that arrived on an earlier call are
                    // kept rather than loaded again.
                    if (MapTerrainData.regionData[region] == null) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        // The load can return null while the data are not available; the slot then
                        // stays null and the next call asks for it again.
                        MapTerrainData.regionData[region] = CacheIndex.maps.loadMap(MapNameTable.mapArchiveIds[region], 0, -168684248);
                        if (null == MapTerrainData.regionData[region]) {
                            loadProgress = 0;
                            // Client.loadCount drops by the same fixed step for each missing file,
                            // so after the loop it reflects how many files were absent on this
                            // call.
                            Client.loadCount -= 1572795487;
                        }
                    }
                }
                // Object data are tracked apart from terrain, keyed by TextTable.landscapeArchiveIds and
                // stored in IndexGroup.scratchBuffers, with the region's FriendManager.tileFlags
                // entry passed to the load.
                if (-1 != TextTable.landscapeArchiveIds[region]) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    if (IndexGroup.scratchBuffers[region] == null) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        IndexGroup.scratchBuffers[region] = CacheIndex.maps.loadObjects(TextTable.landscapeArchiveIds[region], 0, FriendManager.tileFlags[region], (byte) 18);
                        if (null == IndexGroup.scratchBuffers[region]) {
                            loadProgress = 0;
                            Client.loadCount -= 1572795487;
                        }
                    }
                }
            }
            // With any file missing the method returns here, before touching the scene, so the
            // previous scene stays intact and the whole method can simply be run again.
            if (loadProgress == 0) {
                if (guard <= 872266664) {
                    return;
                }
                // Records a load status for the missing-data case; the readiness failure below
                // stores a different value.
                Client.loadStatus = -2119530971;
                return;
            }

            // Second gate: each object array that did arrive must pass
            // CoordinateUtil.isRegionReady before any scene state is cleared.
            Client.progress = 0;
            boolean mapLoadComplete = true;
            for (int region = 0; region < MapTerrainData.regionData.length; region++) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                byte[] objectData = IndexGroup.scratchBuffers[region];
                if (null != objectData) {
                    if (guard <= 872266664) {
                        return;
                    }
                    // A region key packs the region column above bit 8 and the row in the low 8
                    // bits; key 12850, which is 50 << 8 | 50, puts the corner at 64 * 50 = 3200 on
                    // both axes before the base term is subtracted, leaving the region's origin
                    // relative to the scene.
                    int originX = (ColorMath.regionKeys[region] >> 8) * 64 - SceneEntity.lastBaseX * 701830261;
                    int originY = 64 * (ColorMath.regionKeys[region] & 0xff) - 2118745709 * Client.baseY;
                    // When Client.lowMemory is set, the readiness check uses the fixed origin 10,
                    // 10 instead of the computed one.
                    if (Client.isDynamicRegion) {
                        if (guard <= 872266664) {
                            return;
                        }
                        originX = 10;
                        originY = 10;
                    }
                    // The &= keeps mapLoadComplete false once any region fails while still
                    // checking the remaining regions.
                    mapLoadComplete &= CoordinateUtil.isRegionReady(objectData, originX, originY, 1833687101);
                }
            }
            // A failed readiness check also returns before the scene is cleared, storing its own
            // loadStatus value first.
            if (!mapLoadComplete) {
                if (guard <= 872266664) {
                    return;
                }
                Client.loadStatus = 55905354;
                return;
            }

            // When the scaled loadStatus is nonzero, a message made of Messages.loadingPrefix, the
            // TextTags open, separator and close markers, and 100% is drawn through
            // EntryRegistry.drawTooltip before the rebuild starts.
            if (0 != Client.loadStatus * -757062227) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                EntryRegistry.drawTooltip(new StringBuilder().append(Messages.loadingPrefix).append(TextTags.open).append(TextTags.separator).append(100).append("%").append(TextTags.close).toString(), true, 1029300583);
            }

            FrameTick.tick(2115644056);
            // From here on the old scene is discarded: the renderer and all four scene levels are
            // reset and every scene flag is cleared, so nothing after this point can return to the
            // previous scene.
            SceneArea.renderer.reset();
            for (int plane = 0; plane < 4; plane++) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                Client.collisionMaps[plane].reset((byte) 87);
            }
            // SceneData.flags covers 4 planes of 104 by 104 tiles; zeroing it matters because the
            // bridge, blocking and draw-plane tests further down can then only see bits written
            // after this loop.
            for (int plane = 0; plane < 4; plane++) {
                if (guard <= 872266664) {
                    return;
                }
                for (int x = 0; x < 104; x++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < 104; y++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        SceneData.flags[plane][x][y] = 0;
                    }
                }
            }
            FrameTick.tick(2133517273);
            // Runs after the flags are cleared and before any terrain is decoded.
            SceneLoader.reload((byte) 1);
            // Taken from the terrain array's length; the object, key and id arrays are indexed
            // with the same region numbers, so each must be at least this long.
            int regionCount = MapTerrainData.regionData.length;

            // Each queued map effect returns its sprite and holder to the mixer and drops
            // both references before the queue is emptied, so no effect keeps objects from the
            // previous scene alive.
            for (MapEffect effect = (MapEffect) MapEffect.queue.first(); null != effect; effect = (MapEffect) MapEffect.queue.next()) {
                if (effect.sprite != null) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    SharedAssets.soundStream.remove(effect.sprite);
                    effect.sprite = null;
                }
                if (effect.holder != null) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    SharedAssets.soundStream.remove(effect.holder);
                    effect.holder = null;
                }
            }
            MapEffect.queue.clear();
            MapRegion.processPendingSend(true, (byte) 16);

            // Two load paths follow: without Client.lowMemory whole 64 by 64 regions are copied to
            // their offset in the scene; with it, the 13 by 13 chunk grid in Client.tileMap picks
            // rotated 8 by 8 chunks from any loaded region.
            if (!Client.isDynamicRegion) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                // Load terrain of each whole region
                for (int region = 0; region < regionCount; region++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    // Same origin formula as in the readiness pass; the origin can be negative or
                    // past 103 for a region that only partly overlaps the 104-tile scene.
                    int originX = (ColorMath.regionKeys[region] >> 8) * 64 - SceneEntity.lastBaseX * 701830261;
                    int originY = (ColorMath.regionKeys[region] & 0xff) * 64 - 2118745709 * Client.baseY;
                    byte[] terrainData = MapTerrainData.regionData[region];
                    if (terrainData != null) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        FrameTick.tick(2130550865);
                        // offsetX and offsetY are computed once per region and passed unchanged to
                        // every loadTile call for it.
                        int offsetX = SceneAnchor.anchorX * 1861921336 - 48;
                        int offsetY = Palette.anchorY * 1541379880 - 48;
                        CollisionMap[] levels = Client.collisionMaps;
                        for (int plane = 0; plane < 4; plane++) {
                            if (guard <= 872266664) {
                                return;
                            }
                            for (int x = 0; x < 64; x++) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                for (int y = 0; y < 64; y++) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    // Only tiles strictly inside 1..102 on both axes are touched;
                                    // the outer ring of the 104-tile scene is left alone here and
                                    // in every later placement step.
                                    if (x + originX > 0 && originX + x < 103) {
                                        if (guard <= 872266664) {
                                            return;
                                        }
                                        if (y + originY > 0) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            if (y + originY < 103) {
                                                // Clears bit 24 (0x1000000) of each in-scene
                                                // collision flag on every plane before the region's
                                                // tiles are decoded over them.
                                                levels[plane].collisionFlags[x + originX][originY + y] &= 0xfeffffff;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every one of the 4 * 64 * 64 = 16384 tile positions gets a loadTile
                        // call, in plane, x, y order, so the buffer is consumed tile by tile;
                        // coordinates outside the scene are passed as they are.
                        ByteBuffer buffer = new ByteBuffer(terrainData);
                        for (int plane = 0; plane < 4; plane++) {
                            for (int x = 0; x < 64; x++) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                for (int y = 0; y < 64; y++) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    TerrainLoader.loadTile(buffer, plane, x + originX, y + originY, offsetX, offsetY, 0, (short) -9209);
                                }
                            }
                        }
                    }
                }
                // Fill regions without terrain data
                for (int region = 0; region < regionCount; region++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    int originX = (ColorMath.regionKeys[region] >> 8) * 64 - SceneEntity.lastBaseX * 701830261;
                    int originY = (ColorMath.regionKeys[region] & 0xff) * 64 - 2118745709 * Client.baseY;
                    // A region whose terrain never loaded is filled over its whole 64 by 64 area
                    // with Fill.fillRect, but only while the scaled Palette.anchorY stays below
                    // 800.
                    if (MapTerrainData.regionData[region] == null) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        if (Palette.anchorY * -1954811163 < 800) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            FrameTick.tick(2135025977);
                            Fill.fillRect(originX, originY, 64, 64, 885632790);
                        }
                    }
                }
                // Runs after all terrain is in place and before any object is placed.
                MapRegion.processPendingSend(true, (byte) 16);
                // Place the objects of each whole region
                for (int region = 0; region < regionCount; region++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    // Objects use the origin formula of the terrain pass, so an object's local
                    // tile lands on the same scene tile as the terrain beneath it.
                    byte[] objectData = IndexGroup.scratchBuffers[region];
                    if (null != objectData) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        int originX = (ColorMath.regionKeys[region] >> 8) * 64 - SceneEntity.lastBaseX * 701830261;
                        int originY = (ColorMath.regionKeys[region] & 0xff) * 64 - 2118745709 * Client.baseY;
                        FrameTick.tick(2121940132);
                        Scene renderer = SceneArea.renderer;
                        CollisionMap[] levels = Client.collisionMaps;
                        ByteBuffer buffer = new ByteBuffer(objectData);
                        // Object ids are stored as deltas from the previous id starting from -1,
                        // so a first delta of 1 means id 0; a delta of 0 ends the region's object
                        // data.
                        int objectId = -1;
                        while (true) {
                            int idDelta = buffer.readExtendedSmart((byte) 65);
                            if (idDelta == 0) {
                                break;
                            }
                            objectId += idDelta;
                            // position restarts at 0 for every object id, and each position delta
                            // is stored plus one so that 0 can end that id's list; deltas 5 then 3
                            // give positions 4 and 6.
                            int position = 0;
                            while (true) {
                                int positionDelta = buffer.readSmart((short) -18314);
                                if (positionDelta == 0) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    break;
                                }
                                position += positionDelta - 1;
                                // position packs plane << 12 | x << 6 | y; for 4161 = 4096 + 64 +
                                // 1 the object sits on plane 1 at local tile 1, 1.
                                int localY = position & 0x3f;
                                int localX = position >> 6 & 0x3f;
                                int objectPlane = position >> 12;
                                // One attribute byte follows each position: its high six bits are
                                // the object type and its low two the rotation, so 42 gives type
                                // 10 and rotation 2.
                                int attributes = buffer.readUnsignedByte(1600964148);
                                int type = attributes >> 2;
                                int rotation = attributes & 3;
                                int sceneX = originX + localX;
                                int sceneY = localY + originY;
                                // Objects outside the scene are still read, because their bytes
                                // sit in the same stream, but they are not added.
                                if (sceneX > 0) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if (sceneY > 0) {
                                        if (guard <= 872266664) {
                                            throw new IllegalStateException();
                                        }
                                        if (sceneX < 103) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            if (sceneY < 103) {
                                                int levelIndex = objectPlane;
                                                // Tiles under a bridge belong to the level below
                                                if (2 == (SceneData.flags[1][sceneX][sceneY] & 2)) {
                                                    // The object keeps objectPlane for addObject; only
                                                    // the level it is registered with drops by one.
                                                    levelIndex--;
                                                }
                                                CollisionMap level = null;
                                                // On plane 0 under a bridge flag the index becomes
                                                // -1, so the object is added with a null level.
                                                if (levelIndex >= 0) {
                                                    level = levels[levelIndex];
                                                }
                                                MapTerrainData.addObject(objectPlane, sceneX, sceneY, objectId, rotation, type, renderer, level, 1712806345);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This path builds the scene from Client.tileMap, in which every entry names a source
            // chunk in some loaded region, or holds -1 for none.
            if (Client.isDynamicRegion) {
                // Load terrain chunk by chunk from the tile map
                for (int plane = 0; plane < 4; plane++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    FrameTick.tick(2128347128);
                    for (int chunkX = 0; chunkX < 13; chunkX++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        for (int chunkY = 0; chunkY < 13; chunkY++) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            boolean found = false;
                            // A -1 entry leaves found false, so the chunk falls through to
                            // Renderer.fillBlack below.
                            int chunk = Client.instanceChunks[plane][chunkX][chunkY];
                            if (-1 != chunk) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                // Each entry packs the source plane in bits 24-25, source x in
                                // bits 14-23, source y in bits 3-13 and rotation in bits 1-2, with
                                // x and y counted in 8-tile chunks; sourceX 402 and sourceY 418
                                // name region 50, 52, key 50 << 8 | 52 = 12852.
                                int sourcePlane = chunk >> 24 & 3;
                                int chunkRotation = chunk >> 1 & 3;
                                int sourceX = chunk >> 14 & 0x3ff;
                                int sourceY = chunk >> 3 & 0x7ff;
                                int regionKey = sourceY / 8 + (sourceX / 8 << 8);
                                // A linear search over ColorMath.regionKeys finds the slot with
                                // the matching key; the first match with terrain data is decoded
                                // and ends the search.
                                for (int region = 0; region < ColorMath.regionKeys.length; region++) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if (ColorMath.regionKeys[region] == regionKey) {
                                        if (guard <= 872266664) {
                                            throw new IllegalStateException();
                                        }
                                        if (MapTerrainData.regionData[region] != null) {
                                            if (guard <= 872266664) {
                                                return;
                                            }
                                            byte[] terrainData = MapTerrainData.regionData[region];
                                            // The target chunk starts at chunkX * 8, chunkY * 8 in
                                            // the scene, while the source chunk starts at (sourceX
                                            // & 7) * 8 inside its region; sourceX 402 gives chunk
                                            // column 2, tiles 16 to 23.
                                            int baseX = chunkX * 8;
                                            int baseY = 8 * chunkY;
                                            int sourceOffsetX = (sourceX & 7) * 8;
                                            int sourceOffsetY = 8 * (sourceY & 7);
                                            CollisionMap[] levels = Client.collisionMaps;
                                            // Only the 8 by 8 target area gets collision bit 24
                                            // cleared, and the scene's outer ring is still
                                            // skipped.
                                            for (int dx = 0; dx < 8; dx++) {
                                                for (int dy = 0; dy < 8; dy++) {
                                                    if (guard <= 872266664) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (baseX + dx > 0) {
                                                        if (guard <= 872266664) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (baseX + dx < 103) {
                                                            if (guard <= 872266664) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (dy + baseY > 0) {
                                                                if (guard <= 872266664) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (dy + baseY < 103) {
                                                                    if (guard <= 872266664) {
                                                                        return;
                                                                    }
                                                                    levels[plane].collisionFlags[baseX + dx][dy + baseY] &= 0xfeffffff;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // The whole region buffer is decoded in stream order,
                                            // but only the 64 tiles of the chosen source chunk on
                                            // sourcePlane are placed; every other tile position
                                            // still goes through loadTile so the read position
                                            // stays in step.
                                            ByteBuffer buffer = new ByteBuffer(terrainData);
                                            for (int tilePlane = 0; tilePlane < 4; tilePlane++) {
                                                for (int x = 0; x < 64; x++) {
                                                    if (guard <= 872266664) {
                                                        throw new IllegalStateException();
                                                    }
                                                    for (int y = 0; y < 64; y++) {
                                                        if (guard <= 872266664) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (tilePlane == sourcePlane) {
                                                            if (guard <= 872266664) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (x >= sourceOffsetX) {
                                                                if (guard <= 872266664) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (x < 8 + sourceOffsetX) {
                                                                    if (guard <= 872266664) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    if (y >= sourceOffsetY) {
                                                                        if (guard <= 872266664) {
                                                                            return;
                                                                        }
                                                                        if (y < sourceOffsetY + 8) {
                                                                            // Rotation turns the tile inside its chunk: 0 keeps
                                                                            // x, 1 takes y, 2 mirrors to 7 - x and 3 to 7 - y,
                                                                            // so tileX 1 with rotation 2 lands in column 6; the
                                                                            // y side comes from TileRotation.rotateY.
                                                                            int tileX = x & 7;
                                                                            int tileY = y & 7;
                                                                            int rotation = chunkRotation & 3;
                                                                            int rotatedX;
                                                                            if (rotation == 0) {
                                                                                if (guard <= 872266664) {
                                                                                    throw new IllegalStateException();
                                                                                }
                                                                                rotatedX = tileX;
                                                                            } else if (1 == rotation) {
                                                                                rotatedX = tileY;
                                                                            } else if (2 == rotation) {
                                                                                if (guard <= 872266664) {
                                                                                    return;
                                                                                }
                                                                                rotatedX = 7 - tileX;
                                                                            } else {
                                                                                rotatedX = 7 - tileY;
                                                                            }
                                                                            // The tile is written to the target plane rather
                                                                            // than sourcePlane, so a chunk can move between
                                                                            // planes; chunkRotation is passed along too.
                                                                            TerrainLoader.loadTile(buffer, plane, rotatedX + baseX,
                                                                                    baseY + TileRotation.rotateY(x & 7, y & 7, chunkRotation, (byte) 51),
                                                                                    0, 0, chunkRotation, (short) 3810);
                                                                            continue;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Tiles outside the chunk are read and skipped
                                                        TerrainLoader.loadTile(buffer, 0, -1, -1, 0, 0, 0, (short) 2533);
                                                    }
                                                }
                                            }
                                            // found becomes true once the matching region has been
                                            // decoded, even if none of its tiles fell inside the
                                            // scene.
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no entry or no loaded region for this chunk, Renderer.fillBlack
                            // covers the chunk on the current plane.
                            if (!found) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                Renderer.fillBlack(plane, 8 * chunkX, chunkY * 8, 1518279696);
                            }
                        }
                    }
                }
                // A separate pass fills every chunk whose plane-0 entry is -1 with Fill.fillRect,
                // whatever the upper planes hold.
                for (int chunkX = 0; chunkX < 13; chunkX++) {
                    for (int chunkY = 0; chunkY < 13; chunkY++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        if (Client.instanceChunks[0][chunkX][chunkY] == -1) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            Fill.fillRect(chunkX * 8, 8 * chunkY, 8, 8, 885632790);
                        }
                    }
                }
                // Runs between the chunk terrain pass and the chunk object pass, as in the
                // whole-region path.
                MapRegion.processPendingSend(true, (byte) 16);
                // Place objects chunk by chunk from the tile map
                for (int plane = 0; plane < 4; plane++) {
                    FrameTick.tick(2123495811);
                    for (int chunkX = 0; chunkX < 13; chunkX++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        for (int chunkY = 0; chunkY < 13; chunkY++) {
                            if (guard <= 872266664) {
                                return;
                            }
                            int chunk = Client.instanceChunks[plane][chunkX][chunkY];
                            if (-1 != chunk) {
                                if (guard <= 872266664) {
                                    return;
                                }
                                // Same field layout as in the terrain pass above, decoded again
                                // for each entry.
                                int sourcePlane = chunk >> 24 & 3;
                                int chunkRotation = chunk >> 1 & 3;
                                int sourceX = chunk >> 14 & 0x3ff;
                                int sourceY = chunk >> 3 & 0x7ff;
                                int regionKey = sourceY / 8 + (sourceX / 8 << 8);
                                for (int region = 0; region < ColorMath.regionKeys.length; region++) {
                                    if (ColorMath.regionKeys[region] == regionKey) {
                                        if (guard <= 872266664) {
                                            throw new IllegalStateException();
                                        }
                                        // Only a matching slot that has object data is decoded and
                                        // ends the search; a match without object data lets the
                                        // search go on to later slots.
                                        if (null != IndexGroup.scratchBuffers[region]) {
                                            byte[] objectData = IndexGroup.scratchBuffers[region];
                                            int baseX = chunkX * 8;
                                            int baseY = 8 * chunkY;
                                            int sourceOffsetX = (sourceX & 7) * 8;
                                            int sourceOffsetY = 8 * (sourceY & 7);
                                            Scene renderer = SceneArea.renderer;
                                            CollisionMap[] levels = Client.collisionMaps;
                                            ByteBuffer buffer = new ByteBuffer(objectData);
                                            // Same delta encoding as the whole-region path: ids
                                            // start from -1, positions from 0 per id, and 0 ends
                                            // each list.
                                            int objectId = -1;
                                            while (true) {
                                                int idDelta = buffer.readExtendedSmart((byte) 39);
                                                if (0 == idDelta) {
                                                    if (guard <= 872266664) {
                                                        throw new IllegalStateException();
                                                    }
                                                    break;
                                                }
                                                objectId += idDelta;
                                                int position = 0;
                                                while (true) {
                                                    int positionDelta = buffer.readSmart((short) 9555);
                                                    if (0 == positionDelta) {
                                                        if (guard <= 872266664) {
                                                            throw new IllegalStateException();
                                                        }
                                                        break;
                                                    }
                                                    position += positionDelta - 1;
                                                    int localY = position & 0x3f;
                                                    int localX = position >> 6 & 0x3f;
                                                    int objectPlane = position >> 12;
                                                    int attributes = buffer.readUnsignedByte(694934945);
                                                    int type = attributes >> 2;
                                                    int rotation = attributes & 3;
                                                    // Only objects on sourcePlane whose local tile lies
                                                    // in the source chunk's 8 by 8 square are kept; the
                                                    // rest of the region's objects are read and dropped.
                                                    if (sourcePlane == objectPlane && localX >= sourceOffsetX) {
                                                        if (guard <= 872266664) {
                                                            return;
                                                        }
                                                        if (localX < sourceOffsetX + 8) {
                                                            if (guard <= 872266664) {
                                                                return;
                                                            }
                                                            if (localY >= sourceOffsetY) {
                                                                if (guard <= 872266664) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (localY < sourceOffsetY + 8) {
                                                                    if (guard <= 872266664) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    // The definition is fetched only for kept objects,
                                                                    // because its size is needed to rotate the object's
                                                                    // corner inside the chunk.
                                                                    Model2 definition = ObjectLookup.get(objectId, (byte) 0);
                                                                    int tileX = localX & 7;
                                                                    int tileY = localY & 7;
                                                                    int sizeX = definition.width * 721994233;
                                                                    int sizeY = 456178229 * definition.length;
                                                                    // Odd rotations swap the object's width and length
                                                                    if ((rotation & 1) == 1) {
                                                                        if (guard <= 872266664) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        int swap = sizeX;
                                                                        sizeX = sizeY;
                                                                        sizeY = swap;
                                                                    }
                                                                    // Rotating the chunk turns each object around its
                                                                    // own footprint: with rotation 2 an object 2 tiles
                                                                    // wide at tileX 1 lands at 7 - 1 - 1 = 5, so it
                                                                    // covers columns 5 and 6, the mirror of 1 and 2.
                                                                    int chunkRot = chunkRotation & 3;
                                                                    int rotatedX;
                                                                    if (0 == chunkRot) {
                                                                        if (guard <= 872266664) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        rotatedX = tileX;
                                                                    } else if (1 == chunkRot) {
                                                                        if (guard <= 872266664) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        rotatedX = tileY;
                                                                    } else if (2 == chunkRot) {
                                                                        if (guard <= 872266664) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        rotatedX = 7 - tileX - (sizeX - 1);
                                                                    } else {
                                                                        rotatedX = 7 - tileY - (sizeY - 1);
                                                                    }
                                                                    int sceneX = baseX + rotatedX;
                                                                    // The y side comes from ObjectRotation.rotateY,
                                                                    // which gets the unswapped sizes and the object's
                                                                    // own rotation as well as the chunk rotation.
                                                                    int sceneY = baseY + ObjectRotation.rotateY(localX & 7, localY & 7, chunkRotation,
                                                                            definition.width * 721994233, 456178229 * definition.length, rotation,
                                                                            (byte) -1);
                                                                    if (sceneX > 0) {
                                                                        if (guard <= 872266664) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        if (sceneY > 0) {
                                                                            if (guard <= 872266664) {
                                                                                return;
                                                                            }
                                                                            if (sceneX < 103) {
                                                                                if (guard <= 872266664) {
                                                                                    throw new IllegalStateException();
                                                                                }
                                                                                if (sceneY < 103) {
                                                                                    // Unlike the whole-region path, the level index
                                                                                    // starts from the target plane, and addObject also
                                                                                    // receives plane rather than the object's stored
                                                                                    // plane.
                                                                                    int levelIndex = plane;
                                                                                    if (2 == (SceneData.flags[1][sceneX][sceneY] & 2)) {
                                                                                        if (guard <= 872266664) {
                                                                                            throw new IllegalStateException();
                                                                                        }
                                                                                        levelIndex--;
                                                                                    }
                                                                                    CollisionMap level = null;
                                                                                    if (levelIndex >= 0) {
                                                                                        if (guard <= 872266664) {
                                                                                            return;
                                                                                        }
                                                                                        level = levels[levelIndex];
                                                                                    }
                                                                                    // The final rotation adds the chunk rotation and
                                                                                    // wraps mod 4, so chunk rotation 3 with object
                                                                                    // rotation 2 gives 5 & 3 = 1.
                                                                                    MapTerrainData.addObject(plane, sceneX, sceneY, objectId, chunkRotation + rotation & 3, type, renderer,
                                                                                            level, 1373275047);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Ends the key search after the first slot whose
                                            // object data was decoded.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            MapRegion.processPendingSend(true, (byte) 16);
            FrameTick.tick(2141277062);
            Scene renderer = SceneArea.renderer;
            CollisionMap[] levels = Client.collisionMaps;

            // Tiles with flag bit 0 set are marked blocked; under a bridge, bit 1 of plane 1, the
            // mark goes to the level below, and on plane 0 it is dropped because the index falls
            // to -1.
            for (int plane = 0; plane < 4; plane++) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                for (int x = 0; x < 104; x++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < 104; y++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        if ((SceneData.flags[plane][x][y] & 1) == 1) {
                            int levelIndex = plane;
                            if (2 == (SceneData.flags[1][x][y] & 2)) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                levelIndex--;
                            }
                            if (levelIndex >= 0) {
                                levels[levelIndex].markBlocked(x, y, -770386169);
                            }
                        }
                    }
                }
            }

            // Random colour offsets, kept within bounds
            SceneData.windX += ((int) (Math.random() * 5.0) - 2) * -1667633389;
            // Each call moves windX and windY by a random step from -2 to 2 in scaled form; an
            // offset that passes its limit, 8 for windX and 16 for windY, is reset to a fixed
            // value rather than clamped.
            if (129053467 * SceneData.windX < -8) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                SceneData.windX = 456165224;
            }
            if (SceneData.windX * 129053467 > 8) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                SceneData.windX = -456165224;
            }
            SceneData.windY += ((int) (Math.random() * 5.0) - 2) * -47685239;
            if (-1275566919 * SceneData.windY < -16) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                SceneData.windY = 762963824;
            }
            if (-1275566919 * SceneData.windY > 16) {
                SceneData.windY = -762963824;
            }

            // Per plane: compute lighting, blend colours and hand tiles to the renderer, then
            // choose draw planes and free the plane's tile arrays; each plane uses only its own
            // arrays plus the shared flags, heights and lights.
            for (int plane = 0; plane < 4; plane++) {
                byte[][] shading = SceneData.shadeMaps[plane];
                // The divisor is the same for every plane: (int) Math.sqrt(5100.0) is 71, 768 * 71
                // = 54528, and 54528 >> 8 = 213.
                int lightDivisor = 768 * (int) Math.sqrt(5100.0) >> 8;
                // Light each tile from the slope of the terrain
                for (int y = 1; y < 103; y++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    for (int x = 1; x < 103; x++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        // Central differences use the neighbours on both sides of each axis, which
                        // is why this loop runs only over 1..102.
                        int slopeX = SceneData.tileHeights[plane][x + 1][y] - SceneData.tileHeights[plane][x - 1][y];
                        int slopeY = SceneData.tileHeights[plane][x][y + 1] - SceneData.tileHeights[plane][x][y - 1];
                        // The 65536 term is 256 squared, so a flat tile has length 256 and normalX
                        // 0, and its light is 96 + (-10 * 256) / 213 = 96 - 12 = 84 before
                        // shading.
                        int length = (int) Math.sqrt(slopeY * slopeY + (65536 + slopeX * slopeX));
                        int normalX = (slopeX << 8) / length;
                        int light = 96 + (-10 * (65536 / length) + -50 * normalX + (slopeY << 8) / length * -50) / lightDivisor;
                        // The shade weights the tile by 1/2, its x - 1 and y - 1 neighbours by 1/4
                        // and its x + 1 and y + 1 neighbours by 1/8 through shifts; five values of
                        // 16 give 8 + 4 + 4 + 2 + 2 = 20.
                        int shade = (shading[x][y] >> 1) + ((shading[x][y + 1] >> 3)
                                + ((shading[x - 1][y] >> 2) + (shading[x + 1][y] >> 3) + (shading[x][y - 1] >> 2)));
                        // SceneData.lights is shared by all planes and overwritten for each, so
                        // this plane's tile pass below must finish before the next plane starts.
                        SceneData.lights[x][y] = light - shade;
                    }
                }
                // The per-row sums and counts are zeroed before every plane's blend, because the
                // sliding window only ever adds and subtracts.
                for (int y = 0; y < 104; y++) {
                    if (guard <= 872266664) {
                        return;
                    }
                    SceneData.fogSum[y] = 0;
                    HueTable.hueSum[y] = 0;
                    SaturationTable.satSum[y] = 0;
                    LightnessTable.lumSum[y] = 0;
                    BlendCounts.tempIndices[y] = 0;
                }
                // Blend tile colours over a sliding window of neighbouring tiles
                for (int x = -5; x < 109; x++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < 104; y++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        // Column x + 5 enters and column x - 5 leaves, so after this step each
                        // row's sums cover columns x - 4 to x + 5; at x = 10 that is columns 6 to
                        // 15.
                        int addX = x + 5;
                        if (addX >= 0 && addX < 104) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            // An underlay id of 0 means none; the definition index is the id minus
                            // one.
                            int underlayId = SceneData.underlayIds[plane][addX][y] & 0xff;
                            if (underlayId > 0) {
                                Frame definition = FrameFactory.get(underlayId - 1, 860567064);
                                SceneData.fogSum[y] += 1454643395 * definition.fog;
                                HueTable.hueSum[y] += 1887824785 * definition.hue;
                                SaturationTable.satSum[y] += definition.sat * -1637596643;
                                LightnessTable.lumSum[y] += 1884630157 * definition.lum;
                                // tempIndices counts the underlay tiles in each row's window, one
                                // per tile, and is undone in the same way when the column leaves.
                                BlendCounts.tempIndices[y]++;
                            }
                        }
                        int removeX = x - 5;
                        if (removeX >= 0 && removeX < 104) {
                            if (guard <= 872266664) {
                                return;
                            }
                            int underlayId = SceneData.underlayIds[plane][removeX][y] & 0xff;
                            if (underlayId > 0) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                Frame definition = FrameFactory.get(underlayId - 1, -1796283963);
                                SceneData.fogSum[y] -= 1454643395 * definition.fog;
                                HueTable.hueSum[y] -= definition.hue * 1887824785;
                                SaturationTable.satSum[y] -= definition.sat * -1637596643;
                                LightnessTable.lumSum[y] -= definition.lum * 1884630157;
                                BlendCounts.tempIndices[y]--;
                            }
                        }
                    }
                    // Tiles are built only for 1 <= x < 103, once the column sums for this x are
                    // complete.
                    if (x >= 1) {
                        if (guard <= 872266664) {
                            return;
                        }
                        if (x < 103) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            int fogTotal = 0;
                            int hueTotal = 0;
                            int satTotal = 0;
                            int lumTotal = 0;
                            int countTotal = 0;
                            // The same window slides down the rows, so after each step the totals
                            // cover rows y - 4 to y + 5, giving a 10 by 10 block around the tile.
                            for (int y = -5; y < 109; y++) {
                                if (guard <= 872266664) {
                                    return;
                                }
                                int addY = y + 5;
                                if (addY >= 0) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    if (addY < 104) {
                                        fogTotal += SceneData.fogSum[addY];
                                        hueTotal += HueTable.hueSum[addY];
                                        satTotal += SaturationTable.satSum[addY];
                                        lumTotal += LightnessTable.lumSum[addY];
                                        countTotal += BlendCounts.tempIndices[addY];
                                    }
                                }
                                int removeY = y - 5;
                                if (removeY >= 0 && removeY < 104) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    fogTotal -= SceneData.fogSum[removeY];
                                    hueTotal -= HueTable.hueSum[removeY];
                                    satTotal -= SaturationTable.satSum[removeY];
                                    lumTotal -= LightnessTable.lumSum[removeY];
                                    countTotal -= BlendCounts.tempIndices[removeY];
                                }
                                if (y >= 1) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    if (y < 103) {
                                        if (guard <= 872266664) {
                                            return;
                                        }
                                        // With Client.highDetail set, a tile whose plane has bit 4
                                        // (0x10) set is skipped unless plane 0 has bit 1 at the
                                        // same spot.
                                        if (Client.highDetail) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            if (0 == (SceneData.flags[0][x][y] & 2) && 0 != (SceneData.flags[plane][x][y] & 0x10)) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                continue;
                                            }
                                        }
                                        // lowestPlane keeps, in scaled form, the smallest plane
                                        // that reached this point; it later sets the water level
                                        // and bounds minPlane.
                                        if (plane < -791731349 * SceneData.lowestPlane) {
                                            SceneData.lowestPlane = plane * -1160318653;
                                        }
                                        int primaryId = SceneData.underlayIds[plane][x][y] & 0xff;
                                        int secondaryId = TileLayers.secondaryIds[plane][x][y] & 0xff;
                                        // A tile with neither an underlay id nor a secondary id is
                                        // not added at all.
                                        if (primaryId <= 0) {
                                            if (secondaryId <= 0) {
                                                continue;
                                            }
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        // Corner heights and lights are read in SW, SE, NE, NW
                                        // order, reaching index x + 1 and y + 1.
                                        int heightSW = SceneData.tileHeights[plane][x][y];
                                        int heightSE = SceneData.tileHeights[plane][1 + x][y];
                                        int heightNE = SceneData.tileHeights[plane][1 + x][y + 1];
                                        int heightNW = SceneData.tileHeights[plane][x][y + 1];
                                        int lightSW = SceneData.lights[x][y];
                                        int lightSE = SceneData.lights[x + 1][y];
                                        int lightNE = SceneData.lights[1 + x][1 + y];
                                        int lightNW = SceneData.lights[x][y + 1];
                                        int primaryColor = -1;
                                        int primaryMinimapColor = -1;
                                        if (primaryId > 0) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            // countTotal cannot be 0 here, because this tile has
                                            // an underlay and lies inside its own window, so it is
                                            // counted at least once.
                                            int blendHue = fogTotal * 256 / lumTotal;
                                            int blendSaturation = hueTotal / countTotal;
                                            int blendLightness = satTotal / countTotal;
                                            // primaryColor is the plain blend; the minimap copy
                                            // adds the windX offset to the hue with & 0xff
                                            // wraparound, so 250 plus 8 gives 2, and adds the
                                            // windY offset to the lightness, clamped to 0..255.
                                            primaryColor = Palette.blend(blendHue, blendSaturation, blendLightness, (byte) -10);
                                            int shiftedHue = blendHue + 129053467 * SceneData.windX & 0xff;
                                            int shiftedLightness = blendLightness + -1275566919 * SceneData.windY;
                                            if (shiftedLightness < 0) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                shiftedLightness = 0;
                                            } else if (shiftedLightness > 255) {
                                                shiftedLightness = 255;
                                            }
                                            primaryMinimapColor = Palette.blend(shiftedHue, blendSaturation, shiftedLightness, (byte) -40);
                                        }
                                        // On upper planes a flat tile can mark itself as covering
                                        // the tiles below it.
                                        if (plane > 0) {
                                            boolean hidesBelow = true;
                                            if (primaryId == 0) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                if (0 != SceneData.overlayShapes[plane][x][y]) {
                                                    if (guard <= 872266664) {
                                                        throw new IllegalStateException();
                                                    }
                                                    hidesBelow = false;
                                                }
                                            }
                                            // A secondary definition with hideUnderlay false, or a
                                            // shaped tile with no primary id, stops the tile from
                                            // hiding what lies below.
                                            if (secondaryId > 0 && !ObjectCache.get(secondaryId - 1, (byte) 1).hideUnderlay) {
                                                hidesBelow = false;
                                            }
                                            if (hidesBelow) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                // Flat tiles can hide what lies beneath them
                                                if (heightSW == heightSE) {
                                                    if (guard <= 872266664) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (heightSW == heightNE) {
                                                        if (guard <= 872266664) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (heightSW == heightNW) {
                                                            if (guard <= 872266664) {
                                                                return;
                                                            }
                                                            // 0x924 sets bits 2, 5, 8 and 11, the floor bit 4 <<
                                                            // 3 * top for every top from 0 to 3, so the tile can
                                                            // join a floor occluder at each level.
                                                            Clipping.clipFlags[plane][x][y] |= 0x924;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // minimapColor stays 0 when there is no primary colour;
                                        // otherwise Tint.mix adjusts it with 96 and the result
                                        // indexes TrigTables.palette.
                                        int minimapColor = 0;
                                        if (primaryMinimapColor != -1) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            minimapColor = TrigTables.palette[Tint.mix(primaryMinimapColor, 96, 158001383)];
                                        }
                                        // With no secondary id the tile is added with shape 0,
                                        // rotation 0, texture -1 and zeros in the four secondary
                                        // colour slots.
                                        if (0 == secondaryId) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            renderer.addTile(plane, x, y, 0, 0, -1, heightSW, heightSE, heightNE, heightNW,
                                                    Tint.mix(primaryColor, lightSW, 158001383), Tint.mix(primaryColor, lightSE, 158001383),
                                                    Tint.mix(primaryColor, lightNE, 158001383), Tint.mix(primaryColor, lightNW, 158001383),
                                                    0, 0, 0, 0, minimapColor, 0);
                                        } else {
                                            // The shape is the stored overlay shape plus 1, so
                                            // shape 0 stays reserved for the plain tile above; the
                                            // tile rotation comes from Shape.overlayRotations.
                                            int tileShape = 1 + SceneData.overlayShapes[plane][x][y];
                                            byte tileRotation = Shape.overlayRotations[plane][x][y];
                                            ObjectDefinition4 definition = ObjectCache.get(secondaryId - 1, (byte) -28);
                                            int texture = definition.textureId * 322304585;
                                            int color;
                                            int minimapRgb;
                                            // Three cases: a texture gives a minimap colour from
                                            // the texture provider and color -1; a scaled rgb of
                                            // 16711935 gives color -2, texture -1 and minimapRgb
                                            // -2; anything else blends hue, saturation and
                                            // lightness, with the wind offsets applied only to the
                                            // minimap copy.
                                            if (texture >= 0) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                minimapRgb = TrigTables.textureLoader.getAverageColor(texture, 2017103535);
                                                color = -1;
                                            } else if (16711935 == -1227278643 * definition.color) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                color = -2;
                                                texture = -1;
                                                minimapRgb = -2;
                                            } else {
                                                color = Palette.blend(definition.hue * 119640423, definition.saturation * -1975802877,
                                                        definition.lightness * 1348598639, (byte) -74);
                                                int shiftedHue = definition.hue * 119640423 + SceneData.windX * 129053467 & 0xff;
                                                int shiftedLightness = 1348598639 * definition.lightness + SceneData.windY * -1275566919;
                                                if (shiftedLightness < 0) {
                                                    if (guard <= 872266664) {
                                                        return;
                                                    }
                                                    shiftedLightness = 0;
                                                } else if (shiftedLightness > 255) {
                                                    if (guard <= 872266664) {
                                                        return;
                                                    }
                                                    shiftedLightness = 255;
                                                }
                                                minimapRgb = Palette.blend(shiftedHue, -1975802877 * definition.saturation, shiftedLightness, (byte) -122);
                                            }
                                            int secondaryMinimapColor = 0;
                                            // A minimapRgb of -2 skips the palette lookup, leaving
                                            // secondaryMinimapColor at 0.
                                            if (-2 != minimapRgb) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                secondaryMinimapColor = TrigTables.palette[WorldGrid.adjustBrightness(minimapRgb, 96, -1780304289)];
                                            }
                                            // A definition with a second colour replaces the
                                            // minimap colour with it, using the same hue
                                            // wraparound and lightness clamp.
                                            if (-1 != definition.rgb * 1819527723) {
                                                if (guard <= 872266664) {
                                                    throw new IllegalStateException();
                                                }
                                                int secondaryHue = definition.secondaryHue * -700053543 + SceneData.windX * 129053467 & 0xff;
                                                int secondaryLightness = -496210747 * definition.secondaryLightness + SceneData.windY * -1275566919;
                                                if (secondaryLightness < 0) {
                                                    secondaryLightness = 0;
                                                } else if (secondaryLightness > 255) {
                                                    if (guard <= 872266664) {
                                                        throw new IllegalStateException();
                                                    }
                                                    secondaryLightness = 255;
                                                }
                                                int secondaryColor = Palette.blend(secondaryHue, definition.secondarySaturation * 2014252323, secondaryLightness, (byte) -98);
                                                secondaryMinimapColor = TrigTables.palette[WorldGrid.adjustBrightness(secondaryColor, 96, 1273308958)];
                                            }
                                            // Corners take the primary colour mixed with each
                                            // corner's light through Tint.mix and the secondary
                                            // colour through WorldGrid.adjustBrightness, in the
                                            // same SW, SE, NE, NW order as the heights.
                                            renderer.addTile(plane, x, y, tileShape, tileRotation, texture, heightSW, heightSE, heightNE, heightNW,
                                                    Tint.mix(primaryColor, lightSW, 158001383), Tint.mix(primaryColor, lightSE, 158001383),
                                                    Tint.mix(primaryColor, lightNE, 158001383), Tint.mix(primaryColor, lightNW, 158001383),
                                                    WorldGrid.adjustBrightness(color, lightSW, 903126267), WorldGrid.adjustBrightness(color, lightSE, 425513490),
                                                    WorldGrid.adjustBrightness(color, lightNE, -1767056833), WorldGrid.adjustBrightness(color, lightNW, 767669812),
                                                    minimapColor, secondaryMinimapColor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Chooses the plane each tile is drawn with: bit 3 (8) forces plane 0, the plane-1
                // bridge bit lowers upper-plane tiles by one, and all others keep their own plane.
                for (int y = 1; y < 103; y++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    for (int x = 1; x < 103; x++) {
                        int tilePlane;
                        if ((SceneData.flags[plane][x][y] & 8) != 0) {
                            if (guard <= 872266664) {
                                return;
                            }
                            tilePlane = 0;
                        } else if (plane > 0) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            if ((SceneData.flags[1][x][y] & 2) != 0) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                tilePlane = plane - 1;
                            } else {
                                tilePlane = plane;
                            }
                        } else {
                            tilePlane = plane;
                        }
                        renderer.setTilePlane(plane, x, y, tilePlane);
                    }
                }
                // This plane's underlay, secondary, shape, rotation and shade arrays are set to
                // null once used; any later reader gets null until they are assigned again.
                SceneData.underlayIds[plane] = null;
                TileLayers.secondaryIds[plane] = null;
                SceneData.overlayShapes[plane] = null;
                Shape.overlayRotations[plane] = null;
                SceneData.shadeMaps[plane] = null;
            }

            renderer.setCamera(-50, -10, -50);
            for (int x = 0; x < 104; x++) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                for (int y = 0; y < 104; y++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    // Every tile with the plane-1 bridge bit is reported to the renderer through
                    // markBridge.
                    if ((SceneData.flags[1][x][y] & 2) == 2) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        renderer.markBridge(x, y);
                    }
                }
            }

            // Merge flagged walls and floors into large occluder quads
            int verticalMask = 1;
            // Each top level uses its own three bits in clipFlags; shifting by 3 per level gives
            // 1, 2, 4 for top 0, then 8, 16, 32, then 64, 128, 256, then 512, 1024, 2048.
            int horizontalMask = 2;
            int floorMask = 4;
            for (int top = 0; top < 4; top++) {
                if (guard <= 872266664) {
                    return;
                }
                if (top > 0) {
                    if (guard <= 872266664) {
                        return;
                    }
                    verticalMask <<= 3;
                    horizontalMask <<= 3;
                    floorMask <<= 3;
                }
                // For a given top only planes 0 through top are scanned, and only the three bits
                // that belong to that top.
                for (int plane = 0; plane <= top; plane++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    // x and y run to 104 inclusive and the scans read index maxX + 1 and maxY + 1
                    // up to 104, so clipFlags needs at least 105 entries per axis.
                    for (int y = 0; y <= 104; y++) {
                        if (guard <= 872266664) {
                            throw new IllegalStateException();
                        }
                        for (int x = 0; x <= 104; x++) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            // A vertical occluder runs along y at a fixed x: the run grows while
                            // neighbouring tiles share the bit, then through lower and higher
                            // planes while every tile in the run is set there.
                            if (0 != (Clipping.clipFlags[plane][x][y] & verticalMask)) {
                                int minY = y;
                                int maxY = y;
                                int lowPlane = plane;
                                int highPlane = plane;
                                for (; minY > 0; minY--) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if ((Clipping.clipFlags[plane][x][minY - 1] & verticalMask) == 0) {
                                        break;
                                    }
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                }
                                for (; maxY < 104; maxY++) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if (0 == (Clipping.clipFlags[plane][x][maxY + 1] & verticalMask)) {
                                        break;
                                    }
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                }
                                // lowPlane moves down only when every tile from minY to maxY is
                                // set on the plane below; one gap ends the search.
                                lowerSearch: while (lowPlane > 0) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    int scan = minY;
                                    while (true) {
                                        if (scan > maxY) {
                                            lowPlane--;
                                            continue lowerSearch;
                                        }
                                        if (0 == (Clipping.clipFlags[lowPlane - 1][x][scan] & verticalMask)) {
                                            break;
                                        }
                                        scan++;
                                    }
                                    break;
                                }
                                // highPlane grows the same way, but never past top.
                                upperSearch: while (highPlane < top) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    int scan = minY;
                                    while (true) {
                                        if (scan > maxY) {
                                            highPlane++;
                                            continue upperSearch;
                                        }
                                        if (guard <= 872266664) {
                                            return;
                                        }
                                        if ((Clipping.clipFlags[highPlane + 1][x][scan] & verticalMask) == 0) {
                                            if (guard <= 872266664) {
                                                return;
                                            }
                                            break;
                                        }
                                        scan++;
                                    }
                                    break;
                                }
                                // The block is kept only if run length times planes is at least 8,
                                // such as 4 tiles over 2 planes; a smaller block keeps its bits
                                // and is not emitted.
                                if ((maxY - minY + 1) * (highPlane + 1 - lowPlane) >= 8) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    // Tile coordinates are scaled by 128; the upper edge is 240
                                    // below the highest plane's height at the run start, the lower
                                    // edge is the lowest plane's height there.
                                    SceneRenderer.addQuad(top, 1, 128 * x, x * 128, 128 * minY, 128 + 128 * maxY,
                                            SceneData.tileHeights[highPlane][x][minY] - 240, SceneData.tileHeights[lowPlane][x][minY]);
                                    // Clearing the bit on every tile of the emitted block stops
                                    // later scan positions from emitting an overlapping occluder.
                                    for (int p = lowPlane; p <= highPlane; p++) {
                                        if (guard <= 872266664) {
                                            throw new IllegalStateException();
                                        }
                                        for (int s = minY; s <= maxY; s++) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            Clipping.clipFlags[p][x][s] &= ~verticalMask;
                                        }
                                    }
                                }
                            }
                            // Horizontal occluders mirror the vertical case, with the run along x
                            // at a fixed y and the same plane search.
                            if (0 != (Clipping.clipFlags[plane][x][y] & horizontalMask)) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                int minX = x;
                                int maxX = x;
                                int lowPlane = plane;
                                int highPlane = plane;
                                for (; minX > 0; minX--) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if ((Clipping.clipFlags[plane][minX - 1][y] & horizontalMask) == 0) {
                                        break;
                                    }
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                }
                                for (; maxX < 104; maxX++) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if ((Clipping.clipFlags[plane][maxX + 1][y] & horizontalMask) == 0) {
                                        break;
                                    }
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                }
                                lowerSearch: while (lowPlane > 0) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    int scan = minX;
                                    while (true) {
                                        if (scan > maxX) {
                                            lowPlane--;
                                            continue lowerSearch;
                                        }
                                        if (guard <= 872266664) {
                                            return;
                                        }
                                        if ((Clipping.clipFlags[lowPlane - 1][scan][y] & horizontalMask) == 0) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            break;
                                        }
                                        scan++;
                                    }
                                    break;
                                }
                                upperSearch: while (highPlane < top) {
                                    int scan = minX;
                                    while (true) {
                                        if (scan > maxX) {
                                            highPlane++;
                                            continue upperSearch;
                                        }
                                        if (0 == (Clipping.clipFlags[1 + highPlane][scan][y] & horizontalMask)) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            break;
                                        }
                                        scan++;
                                    }
                                    break;
                                }
                                // Same size rule as vertical occluders: tiles times planes must
                                // reach 8.
                                if ((1 + highPlane - lowPlane) * (maxX - minX + 1) >= 8) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    SceneRenderer.addQuad(top, 2, minX * 128, maxX * 128 + 128, 128 * y, 128 * y,
                                            SceneData.tileHeights[highPlane][minX][y] - 240, SceneData.tileHeights[lowPlane][minX][y]);
                                    for (int p = lowPlane; p <= highPlane; p++) {
                                        if (guard <= 872266664) {
                                            throw new IllegalStateException();
                                        }
                                        for (int s = minX; s <= maxX; s++) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            Clipping.clipFlags[p][s][y] &= ~horizontalMask;
                                        }
                                    }
                                }
                            }
                            // A floor occluder stays on one plane: it first grows along y at
                            // column x, then widens in x while every tile of that y span is set,
                            // and is kept if its area is at least 4 tiles.
                            if ((Clipping.clipFlags[plane][x][y] & floorMask) != 0) {
                                int minX = x;
                                int maxX = x;
                                int minY = y;
                                int maxY = y;
                                // The empty body only moves minY down while the tile before it
                                // still has the floor bit.
                                for (; minY > 0 && (Clipping.clipFlags[plane][x][minY - 1] & floorMask) != 0; minY--) {}
                                for (; maxY < 104; maxY++) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    if (0 == (Clipping.clipFlags[plane][x][1 + maxY] & floorMask)) {
                                        break;
                                    }
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                }
                                lowerSearch: while (minX > 0) {
                                    if (guard <= 872266664) {
                                        return;
                                    }
                                    int scan = minY;
                                    while (true) {
                                        if (scan > maxY) {
                                            minX--;
                                            continue lowerSearch;
                                        }
                                        if (0 == (Clipping.clipFlags[plane][minX - 1][scan] & floorMask)) {
                                            if (guard <= 872266664) {
                                                throw new IllegalStateException();
                                            }
                                            break;
                                        }
                                        scan++;
                                    }
                                    break;
                                }
                                upperSearch: while (maxX < 104) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    int scan = minY;
                                    while (true) {
                                        if (scan > maxY) {
                                            maxX++;
                                            continue upperSearch;
                                        }
                                        if (guard <= 872266664) {
                                            return;
                                        }
                                        if ((Clipping.clipFlags[plane][1 + maxX][scan] & floorMask) == 0) {
                                            if (guard <= 872266664) {
                                                return;
                                            }
                                            break;
                                        }
                                        scan++;
                                    }
                                    break;
                                }
                                if ((maxY - minY + 1) * (maxX - minX + 1) >= 4) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    // The height at the minimum corner is used for both edges, so
                                    // the quad is flat.
                                    int height = SceneData.tileHeights[plane][minX][minY];
                                    SceneRenderer.addQuad(top, 4, 128 * minX, 128 + 128 * maxX, minY * 128, 128 + maxY * 128, height, height);
                                    for (int sx = minX; sx <= maxX; sx++) {
                                        if (guard <= 872266664) {
                                            return;
                                        }
                                        for (int sy = minY; sy <= maxY; sy++) {
                                            if (guard <= 872266664) {
                                                return;
                                            }
                                            Clipping.clipFlags[plane][sx][sy] &= ~floorMask;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            MapRegion.processPendingSend(true, (byte) 16);
            // minPlane starts from the lowest plane built in the tile pass and is capped at the
            // current plane.
            int minPlane = -791731349 * SceneData.lowestPlane;
            if (minPlane > -1440413395 * WorldState.plane) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                minPlane = -1440413395 * WorldState.plane;
            }
            if (minPlane < WorldState.plane * -1440413395 - 1) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                int clampedPlane = -1440413395 * WorldState.plane - 1;
            }
            // With Client.highDetail the renderer gets the lowest plane reached during the tile
            // pass as its water level; otherwise it gets 0.
            if (Client.highDetail) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                SceneArea.renderer.setWaterLevel(-791731349 * SceneData.lowestPlane);
            } else {
                SceneArea.renderer.setWaterLevel(0);
            }

            // Flags.clearTile runs for every one of the 104 by 104 scene tiles after the renderer
            // has been configured.
            for (int x = 0; x < 104; x++) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                for (int y = 0; y < 104; y++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    Flags.clearTile(x, y, 843953881);
                }
            }

            FrameTick.tick(2115471538);
            RenderUtils.flush(-1653590324);
            // Model2.cache is cleared only after Renderer.flush.
            Model2.cache.clear();

            // When ByteBuffer.sessionGate is ready, a packet built from Constants.detectionPacket
            // and the session id, with an opcode written into its buffer, is sent ahead of the
            // loaded packet below.
            if (ByteBuffer.sessionGate.isReady(-997320713)) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                Buffer packet = MiscUtil.createMapTile(Constants.detectionPacket, Client.connection.cipher, 1258900384);
                packet.buffer.writeInt(1057001181, -1716401889);
                Client.connection.send(packet, (byte) 1);
            }

            if (!Client.isDynamicRegion) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                // The scaled anchor is widened by 6 tiles each way and divided by 8; the loops
                // then visit one extra cell around that range and skip the inner cells, so only
                // the surrounding ring is preloaded, two named files per cell.
                int minChunkX = (SceneAnchor.anchorX * 1306481991 - 6) / 8;
                int maxChunkX = (1306481991 * SceneAnchor.anchorX + 6) / 8;
                int minChunkY = (-1954811163 * Palette.anchorY - 6) / 8;
                int maxChunkY = (Palette.anchorY * -1954811163 + 6) / 8;
                // Preload the ring of map files around the current area
                for (int chunkX = minChunkX - 1; chunkX <= maxChunkX + 1; chunkX++) {
                    if (guard <= 872266664) {
                        throw new IllegalStateException();
                    }
                    for (int chunkY = minChunkY - 1; chunkY <= 1 + maxChunkY; chunkY++) {
                        if (guard <= 872266664) {
                            return;
                        }
                        if (chunkX >= minChunkX) {
                            if (guard <= 872266664) {
                                throw new IllegalStateException();
                            }
                            if (chunkX <= maxChunkX) {
                                if (guard <= 872266664) {
                                    throw new IllegalStateException();
                                }
                                if (chunkY >= minChunkY) {
                                    if (guard <= 872266664) {
                                        throw new IllegalStateException();
                                    }
                                    if (chunkY <= maxChunkY) {
                                        continue;
                                    }
                                }
                            }
                        }
                        // For a range of 49..50 on both axes the loops visit 48..51, skip the 2 by
                        // 2 interior and request 12 cells, 24 files named like m48_48 and l48_48.
                        CacheIndex.maps.preload("m" + chunkX + "_" + chunkY, -1722462563);
                        CacheIndex.maps.preload("l" + chunkX + "_" + chunkY, 1096462209);
                    }
                }
            }

            // Game state 30 is set only after the scene is complete and the preload requests are
            // queued.
            GameShell.setGameState(30, -1527918824);
            FrameTick.tick(2125462680);
            FrameFactory.reset((byte) -66);
            // Sends the packet built from Constants.loadedPacket and the session id, after the
            // game state change.
            Buffer packet = MiscUtil.createMapTile(Constants.loadedPacket, Client.connection.cipher, 1547704312);
            Client.connection.send(packet, (byte) 1);
            RenderUtils.renderer.reset(2019081810);
            // Both 32-entry tables are zeroed and TickCounter.count is reset as the final steps of
            // a completed rebuild.
            for (int index = 0; index < 32; index++) {
                if (guard <= 872266664) {
                    throw new IllegalStateException();
                }
                Client.lastSeenA[index] = 0L;
            }
            for (int index = 0; index < 32; index++) {
                if (guard <= 872266664) {
                    return;
                }
                Client.lastSeenB[index] = 0L;
            }
            TickCounter.count = 0;
        } catch (RuntimeException e) {
            // Wraps every RuntimeException raised above, including the IllegalStateException
            // thrown by the guard tests, with this method's label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("m.gw(").append(')').toString());
        }
    }

}
