/*
 * Holds a grid of TileMap cells built from archive map data, and draws, hit-tests and highlights
 * the part of it that covers a rectangle of world coordinates. A load method decodes a
 * MapDefinition, sizes tiles from the definition's minimum and maximum chunk coordinates, fills
 * every cell and sets ready last. render, the collect methods, the draw methods and the highlight
 * methods all rely on that grid and on originX and originY. Each view method turns its world
 * rectangle into a clipped tile range with computeRegionChecked and a zoom with computeScale, then
 * visits the tiles in that range column by column. entityIndex groups SceneArea objects by region
 * id; the highlight methods build it on demand and the clear, reset and drop methods discard it.
 * Many methods take a check argument, and certain values of it make them throw
 * IllegalStateException or return early, so callers pass values outside those ranges.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class WorldGrid
  {
    
    /**
     * The decoded map definition from the last load. Its minimum chunk coordinates turn chunk
     * positions into tiles indices (index = chunk − min), and computeRegionChecked reads them on
     * every view call, so it must stay in place while the grid is in use.
     */
    MapDefinition loader;
    
    /**
     * Set to true before decoding starts and never cleared in this class, so each instance makes
     * one load attempt only. A decode that fails leaves loaded true and ready false, and later
     * load calls return at once.
     */
    boolean loaded;
    
    public static final int TILE_SIZE = 64;
    
    /**
     * Chunk rows across the grid, from the loader's inclusive span maxY − minY + 1. The highlight
     * methods divide by it to fit positions to the bitmap height.
     */
    int height;
    
    /**
     * Chunk columns across the grid, from the inclusive span maxX − minX + 1; for minX 40 and maxX
     * 45 that is 6 columns. The highlight methods divide by it to fit positions to the bitmap
     * width.
     */
    int width;
    
    /**
     * True only after a load has built every tile and the optional bitmap. The query methods and
     * the collect methods test it. render, the draw methods and the highlight methods do not test
     * it and need a completed load.
     */
    boolean ready;
    
    /**
     * Taken from the loader's minimum x during load. Each view method adds it to x0 and x1 before
     * dividing by 64 to find tile columns, so the rectangle is given relative to the grid's start.
     */
    int originX;
    
    /**
     * The y counterpart of originX, added to y0 and y1 before rows are found.
     */
    int originY;
    
    /**
     * Passed unchanged to every TileMap.prepareRender call in render.
     */
    Loader[] layers;
    
    /**
     * Handed to every TileMap constructor that a load creates.
     */
    final HashMap sources;
    
    public WorldGrid( final Loader[] layers , final HashMap sources )
      {
        try
          {
            // The instance starts not loaded and not ready, with an empty per-scale cache and
            // scale 0. tiles and entityIndex stay null until a load, and then a highlight or index
            // call, create them.
            this.ready = false;
            this.loaded = false;
            this.sceneCache = new HashMap();
            this.scale = 0;
            this.layers = layers;
            this.sources = sources;
            return;
          }
        catch ( final RuntimeException e )
          {
            // Any runtime failure is rethrown through ErrorHandler.wrap with a label for the
            // method; the other methods end the same way.
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.<init>(" ).append( ')' ).toString() );
          }
      }
    
    // Collects the eight tiles around (tileX, tileY); tiles outside the grid are left null.
    void fillNeighboursFast( final int tileX , final int tileY , final TileMap[] neighbours )
      {
        // Each edge flag is 1 when the tile sits on that border, where neighbours would fall
        // outside the array. tiles[0].length is the row count, so the grid needs at least one
        // column. In a 3×3 grid, tile (0, 2) has west and north set, so only EAST (1,2), SOUTH
        // (0,1) and SOUTH_EAST (1,1) receive tiles.
        final int west = tileX <= 0 ? 1 : 0;
        final int east = tileX >= this.tiles.length - 1 ? 1 : 0;
        final int south = tileY <= 0 ? 1 : 0;
        final int north = tileY >= this.tiles[0].length - 1 ? 1 : 0;
        if ( north != 0 )
          {
            // North means row index + 1 in this grid, and south means row index − 1.
            neighbours[Direction.NORTH.index( (byte) 66 )] = null;
          }
        else
          {
            neighbours[Direction.NORTH.index( (byte) 116 )] = this.tiles[tileX][1 + tileY];
          }
        // A diagonal needs both of its adjoining edges clear. Every slot is written, with null for
        // off-grid cells, so nothing from a previous call is left in a reused array.
        neighbours[Direction.NORTH_EAST.index( (byte) 106 )] = north == 0 && east == 0 ? this.tiles[1 + tileX][1 + tileY] : null;
        neighbours[Direction.NORTH_WEST.index( (byte) 114 )] = north == 0 && west == 0 ? this.tiles[tileX - 1][tileY + 1] : null;
        neighbours[Direction.EAST.index( (byte) 97 )] = east != 0 ? null : this.tiles[tileX + 1][tileY];
        neighbours[Direction.WEST.index( (byte) 54 )] = west != 0 ? null : this.tiles[tileX - 1][tileY];
        neighbours[Direction.SOUTH.index( (byte) 107 )] = south != 0 ? null : this.tiles[tileX][tileY - 1];
        neighbours[Direction.SOUTH_EAST.index( (byte) 69 )] = south == 0 && east == 0 ? this.tiles[tileX + 1][tileY - 1] : null;
        neighbours[Direction.SOUTH_WEST.index( (byte) 96 )] = south == 0 && west == 0 ? this.tiles[tileX - 1][tileY - 1] : null;
      }
    
    /**
     * Does the same neighbour lookup as fillNeighboursFast, with the check argument guarding many
     * branches. When check equals the value tested below, the method throws IllegalStateException
     * or returns before all eight slots are written, and a reused array then keeps old entries.
     * render passes a different value, so there every slot is assigned on each call.
     */
    void fillNeighbours( final int tileX , final int tileY , final TileMap[] neighbours , final int check )
      {
        try
          {
            final int west = tileX <= 0 ? 1 : 0;
            final int east = tileX >= this.tiles.length - 1 ? 1 : 0;
            int south;
            // Tiles in row 0 have no southern neighbours. Tiles in the last row, tiles[0].length −
            // 1, have no northern ones.
            if ( tileY <= 0 )
              {
                if ( check == -1824094824 )
                  {
                    throw new IllegalStateException();
                  }
                south = 1;
              }
            else
              {
                south = 0;
              }
            int north;
            if ( tileY >= this.tiles[0].length - 1 )
              {
                if ( check == -1824094824 )
                  {
                    throw new IllegalStateException();
                  }
                north = 1;
              }
            else
              {
                north = 0;
              }
            // Each slot receives a tile or null on every completed call. render reuses one array
            // for all tiles, so a skipped slot would still point at the previous tile's neighbour.
            if ( north != 0 )
              {
                neighbours[Direction.NORTH.index( (byte) 46 )] = null;
              }
            else
              {
                neighbours[Direction.NORTH.index( (byte) 113 )] = this.tiles[tileX][1 + tileY];
              }
            // The slot index is taken first and written after the branch picks the tile, so the
            // early returns below leave this slot and all later ones untouched.
            final int northEastIndex = Direction.NORTH_EAST.index( (byte) 45 );
            TileMap northEast;
            if ( north == 0 )
              {
                if ( check == -1824094824 )
                  {
                    return;
                  }
                if ( east == 0 )
                  {
                    northEast = this.tiles[1 + tileX][1 + tileY];
                  }
                else
                  {
                    if ( check == -1824094824 )
                      {
                        throw new IllegalStateException();
                      }
                    northEast = null;
                  }
              }
            else
              {
                northEast = null;
              }
            neighbours[northEastIndex] = northEast;
            final int northWestIndex = Direction.NORTH_WEST.index( (byte) 91 );
            TileMap northWest;
            if ( north == 0 )
              {
                if ( check == -1824094824 )
                  {
                    throw new IllegalStateException();
                  }
                if ( west == 0 )
                  {
                    northWest = this.tiles[tileX - 1][tileY + 1];
                  }
                else
                  {
                    if ( check == -1824094824 )
                      {
                        throw new IllegalStateException();
                      }
                    northWest = null;
                  }
              }
            else
              {
                northWest = null;
              }
            neighbours[northWestIndex] = northWest;
            final int eastIndex = Direction.EAST.index( (byte) 67 );
            TileMap eastTile;
            if ( east != 0 )
              {
                if ( check == -1824094824 )
                  {
                    throw new IllegalStateException();
                  }
                eastTile = null;
              }
            else
              {
                eastTile = this.tiles[tileX + 1][tileY];
              }
            neighbours[eastIndex] = eastTile;
            final int westIndex = Direction.WEST.index( (byte) 98 );
            TileMap westTile;
            if ( west != 0 )
              {
                if ( check == -1824094824 )
                  {
                    throw new IllegalStateException();
                  }
                westTile = null;
              }
            else
              {
                westTile = this.tiles[tileX - 1][tileY];
              }
            neighbours[westIndex] = westTile;
            // The southern slots mirror the northern ones, using tileY − 1 in place of tileY + 1.
            neighbours[Direction.SOUTH.index( (byte) 97 )] = south != 0 ? null : this.tiles[tileX][tileY - 1];
            final int southEastIndex = Direction.SOUTH_EAST.index( (byte) 35 );
            TileMap southEast;
            if ( south == 0 )
              {
                if ( check == -1824094824 )
                  {
                    return;
                  }
                if ( east == 0 )
                  {
                    southEast = this.tiles[tileX + 1][tileY - 1];
                  }
                else
                  {
                    if ( check == -1824094824 )
                      {
                        throw new IllegalStateException();
                      }
                    southEast = null;
                  }
              }
            else
              {
                southEast = null;
              }
            neighbours[southEastIndex] = southEast;
            final int southWestIndex = Direction.SOUTH_WEST.index( (byte) 112 );
            TileMap southWest;
            if ( south == 0 )
              {
                if ( check == -1824094824 )
                  {
                    throw new IllegalStateException();
                  }
                if ( west == 0 )
                  {
                    southWest = this.tiles[tileX - 1][tileY - 1];
                  }
                else
                  {
                    if ( check == -1824094824 )
                      {
                        return;
                      }
                    southWest = null;
                  }
              }
            else
              {
                southWest = null;
              }
            neighbours[southWestIndex] = southWest;
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.u(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Clears the client's connection queue, packet history, timers, player slots and actor
     * targets, installs a new script cache, sets the game state, marks widgets dirty, and then
     * sends one packet describing the display. check must be below 11: otherwise the actor loop
     * throws on its first entry, or the widget loop does if there are no actors.
     */
    static void resetState( final byte check )
      {
        try
          {
            // The connection's queue, buffer position, current packet, last three packets, packet
            // size and packet timer all go back to their empty values before anything else is
            // reset.
            Client.connection.clearQueue( (byte) -94 );
            (Client.connection.buffer.offset) = 0;
            Client.connection.serverPacket = null;
            Client.connection.lastPacket = null;
            Client.connection.secondLastPacket = null;
            Client.connection.thirdLastPacket = null;
            (Client.connection.packetSize) = 0;
            (Client.connection.packetTimer) = 0;
            Client.updateTimer = 0;
            Client.logoutTimer = 0;
            Client.menuOpen = false;
            // the last frame's picks go too: no menu is built from them before the first player update
            ViewportHover.entityCount = 0;
            Client.viewMode = 0;
            Client.destinationX = 0;
            // The loop clears exactly 2048 entries, so Client.players must be at least that long.
            // A shorter array throws ArrayIndexOutOfBoundsException, which is rethrown wrapped.
            for (int i = 0; i < 2048; ++i)
              {
                Client.players[i] = null;
              }
            LocalPlayerHolder.localPlayer = null;
            // Actors stay in their slots but lose their target: targetIndex gets the value written
            // below and interacting is cleared.
            for (int i = 0; i < (Client.npcs).length; ++i)
              {
                if ( check >= 11 )
                  {
                    throw new IllegalStateException();
                  }
                final Actor player = Client.npcs[i];
                if ( null != player )
                  {
                    if ( check >= 11 )
                      {
                        throw new IllegalStateException();
                      }
                    player.interactingIndex = 2036959069;
                    player.interacting = false;
                  }
              }
            // A new ReferenceCache built with 32 replaces the previous ScriptData cache, so
            // nothing cached before the reset is kept.
            ScriptData.cache = new ReferenceCache( 32 );
            MouseFocusHandler.setGameState( 30,-144622138 );
            // Only entries 0 to 99 of widgetDirty are set; Client.widgetDirty must hold at least
            // 100.
            for (int i = 0; i < 100; ++i)
              {
                if ( check >= 11 )
                  {
                    throw new IllegalStateException();
                  }
                Client.rootWidgetsChanged[i] = true;
              }
            // The packet is built on the connection's cipher and sent after all the state above is
            // reset. It holds a byte that is 2 when the client is resizable and 1 otherwise, then
            // two shorts from DisplayInfo.width and BuildState.counter as written.
            final Buffer buffer = MiscUtil.createMapTile( Constants.windowMode , Client.connection.cipher, 1069639834 );
            buffer.buffer.writeByte( Client.resizable ? 2 : 1, 1048029412 );
            buffer.buffer.writeShort( DisplayInfo.width * -1811094485 , -651783369 );
            buffer.buffer.writeShort( BuildState.counter * -848859815 , -860299968 );
            Client.connection.send( buffer , (byte) 1 );
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.fu(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Reads a run of entries from a bit-packed buffer and creates or updates Client.actors for
     * each. An entry is, in order: a 15-bit index (32767 ends the run), a signed x delta (8 bits
     * when far, else 5), a 3-bit orientation selector, a 1-bit teleport flag, a signed y delta, a
     * 14-bit definition id, and a 1-bit flag that queues the index in updatedNpcs. The reader is
     * sequential, so the fields must be read in exactly this order.
     */
    static final void readPlayerUpdates( final boolean far , final ByteBufferReader buf , final int check )
      {
        try
          {
            while (true)
              {
                // The run also ends when fewer than 27 bits remain before the packet size. check
                // must not equal the value tested in this method: with it, the method throws or
                // returns before finishing.
                if ( buf.remainingBits( 321778423 * (Client.connection.packetSize) , 16711935 ) < 27 )
                  {
                    if ( check == 604912619 )
                      {
                        throw new IllegalStateException();
                      }
                    break;
                  }
                final int playerIdx = buf.readBits( 15 , 1439220686 );
                if ( playerIdx != 32767 )
                  {
                    boolean newPlayer = false;
                    // An empty slot gets a new Actor, and newPlayer marks it so that orientation
                    // is set only for new actors. Existing actors keep their current orientation.
                    if ( null == Client.npcs[playerIdx] )
                      {
                        Client.npcs[playerIdx] = new Actor();
                        newPlayer = true;
                      }
                    final Actor player = Client.npcs[playerIdx];
                    // The index is appended to Client.npcIndices, and npcIndexCount is incremented
                    // in the same expression.
                    Client.npcIndices[(Client.npcCount += 1631101673) * -931637927 - 1] = playerIdx;
                    // Records Client.cycle as the actor's last update cycle.
                    player.lastUpdate = Client.cycle * -1245334751;
                    int x;
                    // Deltas are two's complement. A far 8-bit value above 127 has 256 subtracted
                    // (200 → −56, range −128..127). A near 5-bit value above 15 has 32 subtracted
                    // (20 → −12, range −16..15).
                    if ( far )
                      {
                        if ( check == 604912619 )
                          {
                            return;
                          }
                        x = buf.readBits( 8 , 834431393 );
                        if ( x > 127 )
                          {
                            if ( check == 604912619 )
                              {
                                return;
                              }
                            x -= 256;
                          }
                      }
                    else
                      {
                        x = buf.readBits( 5 , -1756192007 );
                        if ( x > 15 )
                          {
                            if ( check == 604912619 )
                              {
                                throw new IllegalStateException();
                              }
                            x -= 32;
                          }
                      }
                    // The 3-bit value (0–7) picks an entry of Client.orientations. It is read for
                    // every entry so the stream stays aligned, but it is applied only to new
                    // actors.
                    final int mapped = Client.orientations[buf.readBits( 3 , -1355761522 )];
                    if ( newPlayer )
                      {
                        if ( check == 604912619 )
                          {
                            return;
                          }
                        player.targetOrientation = (player.orientation = -1698702159 * mapped) * 1888244711;
                      }
                    // This bit sits between the x and y deltas in the stream. It is held here and
                    // later decides the teleported argument to moveTo.
                    final int extraByte = buf.readBits( 1 , 353182444 );
                    int y;
                    if ( far )
                      {
                        if ( check == 604912619 )
                          {
                            throw new IllegalStateException();
                          }
                        y = buf.readBits( 8 , -128765850 );
                        if ( y > 127 )
                          {
                            y -= 256;
                          }
                      }
                    else
                      {
                        y = buf.readBits( 5 , -735764291 );
                        if ( y > 15 )
                          {
                            if ( check == 604912619 )
                              {
                                throw new IllegalStateException();
                              }
                            y -= 32;
                          }
                      }
                    // The definition is loaded before its size, turn speed and animations are
                    // copied onto the actor, so those fields always follow the definition id just
                    // read.
                    player.definition = ScreenMode.loadDefinition( buf.readBits( 14 , 37682946 ) , 1922127141 );
                    // A set bit appends the index to Client.updatedNpcs and increments
                    // updatedNpcCount in the same expression.
                    if ( buf.readBits( 1 , 1798042553 ) == 1 )
                      {
                        if ( check == 604912619 )
                          {
                            throw new IllegalStateException();
                          }
                        Client.syncedList[(Client.syncedCount += 2147112407) * -1812959769 - 1] = playerIdx;
                      }
                    player.size = player.definition.size * 765920401;
                    player.faceDirection = 2098229155 * player.definition.turnSpeed;
                    // A turn speed of zero also sets the target orientation to 0.
                    if ( 0 == 618793723 * player.faceDirection )
                      {
                        if ( check == 604912619 )
                          {
                            return;
                          }
                        player.orientation = 0;
                      }
                    player.idleAnimation = -67587589 * player.definition.idleAnimation;
                    player.turnLeftAnimation = -1338506029 * player.definition.turnLeftAnimation;
                    player.turnRightAnimation = player.definition.turnRightAnimation * -502132831;
                    player.walkAnimation = player.definition.walkAnimation * -1423985587;
                    player.walkBackAnimation = player.definition.walkBackAnimation * 1188237567;
                    player.walkLeftAnimation = player.definition.walkLeftAnimation * -218479771;
                    player.walkRightAnimation = player.definition.walkRightAnimation * -929598123;
                    // Positions are relative to the local player's first path entry; a delta of
                    // −12 from a path x of 3200 gives 3188. LocalPlayerHolder.localPlayer must
                    // therefore be set. After resetState clears it, this line throws
                    // NullPointerException, which is rethrown wrapped.
                    final int absX = LocalPlayerHolder.localPlayer.pathX[0] + x;
                    final int absY = LocalPlayerHolder.localPlayer.pathY[0] + y;
                    boolean teleported;
                    if ( 1 == extraByte )
                      {
                        if ( check == 604912619 )
                          {
                            throw new IllegalStateException();
                          }
                        teleported = true;
                      }
                    else
                      {
                        teleported = false;
                      }
                    player.moveTo( absX , absY , teleported , 1896882090 );
                    continue;
                  }
                if ( check == 604912619 )
                  {
                    throw new IllegalStateException();
                  }
                break;
              }
            // Ends bit-level access once the run stops, whether at the 32767 marker or for lack of
            // bits.
            buf.endBitAccess( -762541169 );
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.ho(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Reports ready, not loaded, so it is false while a load is in progress and after a decode
     * failure.
     */
    public boolean isReady()
      {
        return this.ready;
      }
    
    static final int SHIFT = 7;
    
    /**
     * Creates entityIndex if needed and clears it, so repeated calls never duplicate entries. It
     * then walks every tile and appends each SceneArea from collectAllObjects to the list for its
     * region id, creating a LinkedList the first time an id appears. Lists keep tile order, column
     * by column. tiles must be loaded; before a load it is null and the walk throws
     * NullPointerException.
     */
    void rebuildEntityIndexSafe()
      {
        if ( null == this.entityIndex )
          this.entityIndex = new HashMap();
        this.entityIndex.clear();
        for (int x = 0; x < this.tiles.length; ++x)
          {
            for (int y = 0; y < this.tiles[x].length; ++y)
              {
                for (final SceneArea wa : ( List<SceneArea> ) this.tiles[x][y].collectAllObjects( (byte) 104 ))
                  {
                    // The first area with a given id starts a new list and moves on; later ones
                    // are appended to the existing list.
                    if ( !this.entityIndex.containsKey( wa.regionId * -634505767 ) )
                      {
                        final LinkedList ls = new LinkedList();
                        ls.add( wa );
                        this.entityIndex.put( wa.regionId * -634505767 , ls );
                        continue;
                      }
                    ( ( List ) this.entityIndex.get( -634505767 * wa.regionId ) ).add( wa );
                  }
              }
          }
      }
    
    /**
     * Builds the grid once from the details, composite map, area and optional image files for
     * name. A second call, or any call after a failed decode, returns at once because loaded was
     * already set. ready is false throughout the build and set true only at the very end, so
     * readers that test it never see a partly filled grid.
     */
    public void loadAndReset( final Archive archive , final String name , final boolean enabled )
      {
        if ( this.loaded )
          {
            return;
          }
        this.ready = false;
        this.loaded = true;
        System.nanoTime();
        // The file id is looked up inside the details group and passed to decode along with the
        // three file buffers.
        final int fileId = archive.getFileId( archive.getGroupId( IndexGroup.details.name , -1913741017 ) , name , -981702486 );
        final Buffer2 b1 = new Buffer2( archive.getFile( IndexGroup.details.name , name, 222409025 ) );
        final Buffer2 b2 = new Buffer2( archive.getFile( IndexGroup.compositeMap.name , name, 222409025 ) );
        final Buffer2 b3 = new Buffer2( archive.getFile( name , IndexGroup.area.name, 222409025 ) );
        System.nanoTime();
        System.nanoTime();
        this.loader = new MapDefinition();
        try
          {
            // A decode that throws IllegalStateException ends the load quietly, leaving loaded
            // true, ready false and tiles untouched.
            this.loader.decode( b1 , b3 , b2 , fileId , enabled , (byte) -1);
          }
        catch ( final IllegalStateException e )
          {
            return;
          }
        // The loader's preparation steps run in this order before its bounds are read, so that the
        // min and max values below come from the fully prepared definition.
        this.loader.prepareChunks( -832319208 );
        this.loader.prepareTiles( -1424992554 );
        this.loader.finishLoading( (byte) -10 );
        // The origin comes from the minimum chunk coordinates, and width and height from the
        // inclusive spans maxX − minX + 1 and maxY − minY + 1.
        this.originX = this.loader.getMinX( 1943686506 ) * 226435264;
        this.originY = this.loader.getMinY( 1479434812 ) * 1768752576;
        this.width = ( this.loader.getMaxX( -1051613799 ) - this.loader.getMinX( 1544580657 ) + 1 ) * 1370891840;
        this.height = ( this.loader.getMaxY( -1508183803 ) - this.loader.getMinY( 1195327632 ) + 1 ) * 2112148800;
        // Array dimensions use the same inclusive spans; chunks 40 to 45 in x give cx = 6.
        final int cx = this.loader.getMaxX( -762184106 ) - this.loader.getMinX( 886584592 ) + 1;
        final int cy = this.loader.getMaxY( -2043801197 ) - this.loader.getMinY( 1776934785 ) + 1;
        System.nanoTime();
        System.nanoTime();
        // The shared TileMap sprite and object caches are emptied before any new TileMap is built,
        // so none of the new tiles can pick up entries from a previously loaded grid.
        TileMap.spriteCache.clear();
        TileMap.objectCache.clear();
        this.tiles = new TileMap[cx][cy];
        // Each decoded chunk goes to the cell at its position minus the loader minimum; a chunk at
        // (42, 17) with minimums (40, 15) fills tiles[2][2]. A chunk outside the min/max range
        // would throw ArrayIndexOutOfBoundsException.
        for (final MapChunk chunk : ( HashSet<MapChunk> ) this.loader.chunks)
          {
            final int cxpos = 415051583 * chunk.x;
            final int cypos = -1630756967 * chunk.y;
            final int tileX = cxpos - this.loader.getMinX( 1810407941 );
            final int tileY = cypos - this.loader.getMinY( -786892548 );
            this.tiles[tileX][tileY] = new TileMap( cxpos , cypos , this.loader.getBackground( (byte) 51 ) , this.sources );
            this.tiles[tileX][tileY].setParentAndRebuildD( chunk , this.loader.tileConfig , -852749986 );
          }
        // Cells with no decoded chunk are filled with the loader's default chunk, so after this
        // loop every tiles cell is non-null. The neighbour lookups and view loops rely on that.
        for (int x = 0; x < cx; ++x)
          {
            for (int y = 0; y < cy; ++y)
              {
                if ( null == this.tiles[x][y] )
                  {
                    this.tiles[x][y] = new TileMap( this.loader.getMinX( 1780170857 ) + x , this.loader.getMinY( -892978459 ) + y , this.loader.getBackground( (byte) 90 ) , this.sources );
                    this.tiles[x][y].rebuildAreas( this.loader.defaultChunk , this.loader.tileConfig , (byte) 89);
                  }
              }
          }
        System.nanoTime();
        System.nanoTime();
        // The image file is optional. Without it listener stays null and the highlight methods
        // draw nothing.
        if ( archive.hasFile( IndexGroup.compositeTexture.name , name , (byte) -38) )
          {
            this.listener = ImageDecoder.decode( archive.getFile( IndexGroup.compositeTexture.name , name, 222409025 ) , 783457875 );
          }
        System.nanoTime();
        // The archive's cached groups and files are released once everything needed has been
        // copied out of them.
        archive.clearGroups( (byte) -2 );
        archive.clearFiles( -2114377573 );
        this.ready = true;
      }
    
    /**
     * Runs the same load sequence as loadAndReset, but only loadOpt 2 lets it finish. Any other
     * value makes it return from inside the chunk loop, leaving loaded true, ready false and tiles
     * partly filled. If there are no chunks, it throws IllegalStateException in the fill loop
     * instead, and the exception is rethrown wrapped. An instance that is already loaded returns
     * at once whatever loadOpt is.
     */
    public void load( final Archive a , final String name , final boolean enabled , final byte loadOpt )
      {
        try
          {
            if ( this.loaded )
              {
                if ( loadOpt != 2 )
                  {
                    return;
                  }
                return;
              }
            this.ready = false;
            this.loaded = true;
            System.nanoTime();
            final int fileId = a.getFileId( a.getGroupId( IndexGroup.details.name , -1611714600 ) , name , -981702486 );
            final Buffer2 b1 = new Buffer2( a.getFile( IndexGroup.details.name , name, 222409025 ) );
            final Buffer2 b2 = new Buffer2( a.getFile( IndexGroup.compositeMap.name , name, 222409025 ) );
            final Buffer2 b3 = new Buffer2( a.getFile( name , IndexGroup.area.name, 222409025 ) );
            System.nanoTime();
            System.nanoTime();
            this.loader = new MapDefinition();
            try
              {
                this.loader.decode( b1 , b3 , b2 , fileId , enabled , (byte) -46);
              }
            catch ( final IllegalStateException e )
              {
                return;
              }
            this.loader.prepareChunks( -1739238392 );
            this.loader.prepareTiles( 233978289 );
            this.loader.finishLoading( (byte) -81 );
            this.originX = this.loader.getMinX( 1646004263 ) * 226435264;
            this.originY = this.loader.getMinY( 964242028 ) * 1768752576;
            this.width = ( this.loader.getMaxX( -847859884 ) - this.loader.getMinX( 164190187 ) + 1 ) * 1370891840;
            this.height = ( this.loader.getMaxY( 90833897 ) - this.loader.getMinY( 1289192364 ) + 1 ) * 2112148800;
            final int cx = this.loader.getMaxX( -853178698 ) - this.loader.getMinX( 1807714075 ) + 1;
            final int cy = this.loader.getMaxY( -942254353 ) - this.loader.getMinY( 1848978253 ) + 1;
            System.nanoTime();
            System.nanoTime();
            TileMap.spriteCache.clear();
            TileMap.objectCache.clear();
            this.tiles = new TileMap[cx][cy];
            // An explicit iterator is used so that the loadOpt test runs before each chunk is
            // taken.
            final Iterator iterator = this.loader.chunks.iterator();
            while (iterator.hasNext())
              {
                if ( loadOpt != 2 )
                  {
                    return;
                  }
                final MapChunk chunk = ( MapChunk ) iterator.next();
                final int cxpos = 415051583 * chunk.x;
                final int cypos = -1630756967 * chunk.y;
                final int tileX = cxpos - this.loader.getMinX( 176348281 );
                final int tileY = cypos - this.loader.getMinY( 169162322 );
                this.tiles[tileX][tileY] = new TileMap( cxpos , cypos , this.loader.getBackground( (byte) 93 ) , this.sources );
                this.tiles[tileX][tileY].setParentAndRebuildD( chunk , this.loader.tileConfig , -463048404 );
              }
            for (int x = 0; x < cx; ++x)
              {
                for (int y = 0; y < cy; ++y)
                  {
                    if ( loadOpt != 2 )
                      {
                        throw new IllegalStateException();
                      }
                    if ( null == this.tiles[x][y] )
                      {
                        if ( loadOpt != 2 )
                          {
                            throw new IllegalStateException();
                          }
                        this.tiles[x][y] = new TileMap( this.loader.getMinX( 968442899 ) + x , this.loader.getMinY( -306312645 ) + y , this.loader.getBackground( (byte) 118 ) , this.sources );
                        this.tiles[x][y].rebuildAreas( this.loader.defaultChunk , this.loader.tileConfig , (byte) 89);
                      }
                  }
              }
            System.nanoTime();
            System.nanoTime();
            if ( a.hasFile( IndexGroup.compositeTexture.name , name , (byte) 69) )
              {
                if ( loadOpt != 2 )
                  {
                    throw new IllegalStateException();
                  }
                this.listener = ImageDecoder.decode( a.getFile( IndexGroup.compositeTexture.name , name, 222409025 ) , -1244396241 );
              }
            System.nanoTime();
            a.clearGroups( (byte) 59 );
            a.clearFiles( -2070293854 );
            this.ready = true;
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.z(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Decodes and builds the grid in the same order as loadAndReset, with no extra argument. The
     * origin, extent and chunk placement come from the expressions written below, and ready again
     * is set only once every step is done.
     */
    public void loadQuiet( final Archive a , final String name , final boolean enabled )
      {
        if ( this.loaded )
          {
            return;
          }
        this.ready = false;
        this.loaded = true;
        System.nanoTime();
        final int fileId = a.getFileId( a.getGroupId( IndexGroup.details.name , -489080742 ) , name , -981702486 );
        final Buffer2 b1 = new Buffer2( a.getFile( IndexGroup.details.name , name, 222409025 ) );
        final Buffer2 b2 = new Buffer2( a.getFile( IndexGroup.compositeMap.name , name, 222409025 ) );
        final Buffer2 b3 = new Buffer2( a.getFile( name , IndexGroup.area.name, 222409025 ) );
        System.nanoTime();
        System.nanoTime();
        this.loader = new MapDefinition();
        try
          {
            this.loader.decode( b1 , b3 , b2 , fileId , enabled , (byte) -12);
          }
        catch ( final IllegalStateException e )
          {
            return;
          }
        this.loader.prepareChunks( -306851483 );
        this.loader.prepareTiles( 2047660411 );
        this.loader.finishLoading( (byte) -17 );
        this.originX = this.loader.getMinX( 638742657 ) * 13846656;
        this.originY = this.loader.getMinY( -149183823 ) * -1986473681;
        this.width = ( this.loader.getMaxX( -1333062615 ) - this.loader.getMinX( 1857043288 ) + 1 ) * 1370891840;
        this.height = ( this.loader.getMaxY( -812164788 ) - this.loader.getMinY( -116196294 ) + 1 ) * -992394311;
        final int cx = this.loader.getMaxX( -418015663 ) - this.loader.getMinX( 30026044 ) + 1;
        final int cy = this.loader.getMaxY( -2014888237 ) - this.loader.getMinY( 1102496263 ) + 1;
        System.nanoTime();
        System.nanoTime();
        TileMap.spriteCache.clear();
        TileMap.objectCache.clear();
        this.tiles = new TileMap[cx][cy];
        for (final MapChunk chunk : ( HashSet<MapChunk> ) this.loader.chunks)
          {
            final int cxpos = 415051583 * chunk.x;
            final int cypos = 1140565484 * chunk.y;
            final int tileX = cxpos - this.loader.getMinX( 715173112 );
            final int tileY = cypos - this.loader.getMinY( 1783848344 );
            this.tiles[tileX][tileY] = new TileMap( cxpos , cypos , this.loader.getBackground( (byte) 31 ) , this.sources );
            this.tiles[tileX][tileY].setParentAndRebuildD( chunk , this.loader.tileConfig , -349411024 );
          }
        for (int x = 0; x < cx; ++x)
          {
            for (int y = 0; y < cy; ++y)
              {
                if ( null == this.tiles[x][y] )
                  {
                    this.tiles[x][y] = new TileMap( this.loader.getMinX( 1569942041 ) + x , this.loader.getMinY( 2121603560 ) + y , this.loader.getBackground( (byte) 53 ) , this.sources );
                    this.tiles[x][y].rebuildAreas( this.loader.defaultChunk , this.loader.tileConfig , (byte) 48);
                  }
              }
          }
        System.nanoTime();
        System.nanoTime();
        if ( a.hasFile( IndexGroup.compositeTexture.name , name , (byte) 29) )
          {
            this.listener = ImageDecoder.decode( a.getFile( IndexGroup.compositeTexture.name , name, 222409025 ) , 1934232231 );
          }
        System.nanoTime();
        a.clearGroups( (byte) -24 );
        a.clearFiles( -2084795063 );
        this.ready = true;
      }
    
    // Per-scale render data, keyed by the tile size in pixels.
    HashMap sceneCache;
    
    /**
     * render stores the current tile size here, which is the sceneCache key it last used; the
     * value starts at 0.
     */
    public int scale;
    
    // Scene areas grouped by region id.
    HashMap entityIndex;
    
    void rebuildEntityIndex()
      {
        if ( null == this.entityIndex )
          this.entityIndex = new HashMap();
        this.entityIndex.clear();
        for (int x = 0; x < this.tiles.length; ++x)
          {
            for (int y = 0; y < this.tiles[x].length; ++y)
              {
                for (final SceneArea wa : ( List<SceneArea> ) this.tiles[x][y].collectAllObjects( (byte) 121 ))
                  {
                    if ( !this.entityIndex.containsKey( wa.regionId * -634505767 ) )
                      {
                        final LinkedList ls = new LinkedList();
                        ls.add( wa );
                        this.entityIndex.put( wa.regionId * -634505767 , ls );
                        continue;
                      }
                    ( ( List ) this.entityIndex.get( -634505767 * wa.regionId ) ).add( wa );
                  }
              }
          }
      }
    
    /**
     * Drops entityIndex so that the next highlight call rebuilds it from the current tiles;
     * getIndex rebuilds it in any case.
     */
    public final void clearIndex( final byte check )
      {
        try
          {
            this.entityIndex = null;
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.w(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Draws the part of the grid under world rectangle (x0, y0)–(x1, y1) into a screen box that
     * starts at destX and has its bottom edge at destBottom. It makes two passes over the same
     * clipped tile range: first every visible tile is prepared with its neighbours, then every
     * tile is drawn. check must be below 1, or the method throws on the first cache miss or the
     * first tile.
     */
    public final void render( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destRight , final int destBottom , final byte check )
      {
        try
          {
            // The raster target and clip are saved so they can be put back after the preparation
            // pass, which calls prepareRender on every tile before anything is drawn.
            final int[] pixels = Rasterizer.pixels;
            final int rasterWidth = Rasterizer.width;
            final int rasterHeight = Rasterizer.height;
            final int[] clip = new int[4];
            Rasterizer.saveClip( clip );
            final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) 80 );
            // zoom is screen pixels per world unit: the box width over the rectangle width,
            // clamped to [1, 8]. A 512-pixel box over a 256-unit span gives 2.0.
            final float zoom = this.computeScale( destRight - destX , x1 - x0 , 1001406942 );
            // Rounding up gives the integer size that keys sceneCache, so zooms of 2.3 and 2.9
            // share the entry for 3.
            final int tileSize = ( int ) Math.ceil( zoom );
            this.scale = tileSize * -462207779;
            // The ZoomData for a size is built and prepared only on first use, then reused by
            // every later render at that size. Entries are never removed here.
            if ( !this.sceneCache.containsKey( tileSize ) )
              {
                if ( check >= 1 )
                  {
                    throw new IllegalStateException();
                  }
                final ZoomData zoomData = new ZoomData( tileSize );
                zoomData.prepare( 1956759512 );
                this.sceneCache.put( tileSize , zoomData );
              }
            // One neighbour array serves every tile; fillNeighbours assigns all eight slots on
            // each call.
            final TileMap[] neighbours = new TileMap[8];
            // ty walks the region's columns (the first tiles index) and tx walks its rows. Every
            // visible tile is prepared before any is drawn.
            for (int ty = region.startX * -907753045; ty < -907753045 * region.startX + 595769027 * region.width; ++ty)
              {
                for (int tx = 529826899 * region.startY; tx < region.startY * 529826899 + region.height * -354096829; ++tx)
                  {
                    if ( check >= 1 )
                      {
                        throw new IllegalStateException();
                      }
                    this.fillNeighbours( ty , tx , neighbours , 1440038510 );
                    this.tiles[ty][tx].updateChunk( tileSize , ( ZoomData ) this.sceneCache.get( tileSize ) , neighbours , this.layers , 2109575831 );
                  }
              }
            // The saved target and clip are put back before drawing, so tiles are drawn into the
            // caller's raster whatever the preparation pass changed.
            Rasterizer.setTarget( pixels , rasterWidth , rasterHeight );
            Rasterizer.restoreClip( clip );
            // The on-screen size of one 64-unit tile, truncated from the unrounded zoom: zoom 2.0
            // gives 128 pixels and zoom 1.5 gives 96.
            final int tilemapTileSize = ( int ) ( 64.0f * zoom );
            // The rectangle's corner in grid terms, x0 and y0 offset by the origin, which is the
            // same offset computeRegionChecked adds.
            final int mapped_x0 = this.originX * 1298084395 + x0;
            final int mapped_y0 = y0 + this.originY * -1151941721;
            for (int ty = region.startX * -907753045; ty < region.width * 595769027 + -907753045 * region.startX; ++ty)
              {
                if ( check >= 1 )
                  {
                    throw new IllegalStateException();
                  }
                for (int tx = region.startY * 529826899; tx < region.height * -354096829 + region.startY * 529826899; ++tx)
                  {
                    if ( check >= 1 )
                      {
                        throw new IllegalStateException();
                      }
                    // Screen x grows with world x from destX. Screen y is flipped, measured up
                    // from destBottom, and the +64 places the tile's far edge there. At zoom 2
                    // (128 pixels), a tile 64 units right of mapped_x0 lands at destX + 128, and a
                    // tile that starts at mapped_y0 has its top at destBottom − 128.
                    this.tiles[ty][tx].updateSprite( tilemapTileSize * ( this.tiles[ty][tx].originX * 1757310784 - mapped_x0 ) / 64 + destX , destBottom - ( -1575277504 * this.tiles[ty][tx].originY - mapped_y0 + 64 ) * tilemapTileSize / 64 , tilemapTileSize , (short) -4430 );
                  }
              }
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.s(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * The bitmap decoded from the optional image file during load; while it is null, every
     * highlight method returns without drawing.
     */
    Bitmap listener;
    
    static final int LIMIT_A = 58;
    
    static final int LIMIT_B = 41;
    
    /**
     * Returns whatever each visible tile's collectEntriesAt reports for that tile's screen
     * position, in column-by-column tile order, and an empty list when the grid is not ready.
     * Positions follow render's mapping, except that the tile size comes from destSize and the
     * vertical base is zoom + destY rather than destBottom. check must be below the value tested
     * here; otherwise the method throws even when not ready.
     */
    public List collectWithinRect( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final int range1 , final int range2 , final int check )
      {
        try
          {
            final LinkedList list = new LinkedList();
            if ( !this.ready )
              {
                if ( check >= -1328369009 )
                  {
                    throw new IllegalStateException();
                  }
                return list;
              }
            final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) 1596 );
            // Tile size on screen is 64 × computeScale(destSize, x1 − x0), truncated; destSize 512
            // over a span of 256 gives 128.
            final int tilemapTileSize = ( int ) ( 64.0f * this.computeScale( destSize , x1 - x0 , -168004314 ) );
            final int mapped_x0 = x0 + 1298084395 * this.originX;
            final int mapped_y0 = y0 + this.originY * -1151941721;
            for (int ty = -907753045 * region.startX; ty < region.startX * -907753045 + region.width * 595769027; ++ty)
              {
                if ( check >= -1328369009 )
                  {
                    throw new IllegalStateException();
                  }
                for (int tx = 529826899 * region.startY; tx < 529826899 * region.startY + region.height * -354096829; ++tx)
                  {
                    final List sub = this.tiles[ty][tx].collectEntriesAt( tilemapTileSize * ( 1757310784 * this.tiles[ty][tx].originX - mapped_x0 ) / 64 + destX , zoom + destY - ( 64 + ( this.tiles[ty][tx].originY * -1575277504 - mapped_y0 ) ) * tilemapTileSize / 64 , tilemapTileSize , range1 , range2 , -1031458872);
                    // Only non-empty results are appended, so the returned list holds entries and
                    // never null.
                    if ( !sub.isEmpty() )
                      {
                        if ( check >= -1328369009 )
                          {
                            throw new IllegalStateException();
                          }
                        list.addAll( sub );
                      }
                  }
              }
            return list;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.i(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Applies a brightness to a packed colour whose low 7 bits are scaled. −2 returns the fixed
     * value 12345678. −1 returns brightness itself, clamped to [2, 126]. Any other colour keeps
     * bits 7–15 and replaces the low 7 bits with low × brightness / 128, clamped to [2, 126]; bits
     * above 15 are dropped. check must be below 1423528330, or the clamping branches throw.
     */
    static final int adjustBrightness( final int colour , int brightness , final int check )
      {
        try
          {
            if ( colour == -2 )
              {
                if ( check >= 1423528330 )
                  {
                    throw new IllegalStateException();
                  }
                return 12345678;
              }
            if ( colour == -1 )
              {
                if ( check >= 1423528330 )
                  {
                    throw new IllegalStateException();
                  }
                if ( brightness < 2 )
                  {
                    if ( check >= 1423528330 )
                      {
                        throw new IllegalStateException();
                      }
                    brightness = 2;
                  }
                else if ( brightness > 126 )
                  {
                    if ( check >= 1423528330 )
                      {
                        throw new IllegalStateException();
                      }
                    brightness = 126;
                  }
                return brightness;
              }
            // Example: colour 0x1240 with brightness 64 has low bits 64, so 64 × 64 / 128 = 32 and
            // the result is 0x1200 + 32 = 4640.
            int b = brightness * ( colour & 0x7F ) / 128;
            if ( b < 2 )
              {
                if ( check >= 1423528330 )
                  {
                    throw new IllegalStateException();
                  }
                b = 2;
              }
            else if ( b > 126 )
              {
                // Large brightness values hit this clamp: low bits 100 with brightness 300 give
                // 234, which becomes 126.
                b = 126;
              }
            return ( colour & 0xFF80 ) + b;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.f(" ).append( ')' ).toString() );
          }
      }

    /**
     * Gives a/b clamped to [1, 8], snapped to a whole number when it lies within 0.05 of one:
     * 203/100 = 2.03 becomes 2.0, while 300/64 = 4.6875 stays as it is. With b = 0, float division
     * gives Infinity for positive a (clamped to 8) and −Infinity for negative a (clamped to 1).
     * For a = 0 it gives NaN, which fails every comparison and is returned as NaN.
     */
    float computeRatio( final int a , final int b )
    {
        final float langle = (float)a / b;
        if (langle > 8.0f) {
            return 8.0f;
        }
        if (langle < 1.0f) {
            return 1.0f;
        }
        final int rational = Math.round(langle);
        if (Math.abs(rational - langle) < 0.05f) {
            return (float)rational;
        }
        return langle;
    }

    // Ratio clamped to [1, 8], snapped to the nearest whole number when within 0.05.
    float computeScale(final int wBase, final int scale, final int check) {
        // check must not equal 630137869, since the clamp-to-8 and snap branches throw for it. The
        // view methods pass a screen width as wBase and the world span as scale, so the result is
        // screen pixels per world unit.
        try {
            final float n = (float)wBase / scale;
            if (n > 8.0f) {
                if (check == 630137869) {
                    throw new IllegalStateException();
                }
                return 8.0f;
            }
            if (n < 1.0f) {
                return 1.0f;
            }
            final int n2 = Math.round(n);
            if (Math.abs(n2 - n) < 0.05f) {
                if (check == 630137869) {
                    throw new IllegalStateException();
                }
                return (float)n2;
            }
            return n;
        } catch (final RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("ak.n(").append(')').toString());
        }
    }

    /**
     * Uses the same clamping and snapping as computeRatio: 512/64 = 8.0 returns 8, and 600/64 ≈
     * 9.4 is clamped to 8.
     */
    float computeRatioClamped( final int a , final int b )
    {
        final float langle = (float)a / b;
        if (langle > 8.0f) {return 8.0f;}  
        if (langle < 1.0f) {return 1.0f;}  
        final int rational = Math.round(langle);
        if (Math.abs(rational - langle) < 0.05f) {
            return (float)rational;
        }
        return langle;
    }

    /**
     * Indexed tiles[column][row], with column = chunk x − loader min x and row = chunk y − loader
     * min y. It is null before any load, and every cell is non-null after a completed one.
     */
    TileMap[][] tiles;
    
    /**
     * Returns ready rather than loaded, so it is false after a failed decode even though no
     * further load will run.
     */
    public boolean isLoaded()
      {
        return this.ready;
      }
    
    /**
     * Draws the listener bitmap at (x, y) with size w × scale. While timer is positive, it also
     * marks every area whose region id is in set with a radius-2 filled circle, but only in the
     * first half of each period of length half. check must be above 1959700419, since every branch
     * beyond the bitmap throws or returns early otherwise.
     */
    public void highlight( final int x , final int y , final int w , final int scale , final HashSet set , final int timer , final int half , final int check )
      {
        try
          {
            if ( this.listener == null )
              {
                return;
              }
            this.listener.draw( x , y , w , scale );
            // Blinking: with half 20, timers 5 and 25 draw the marks, since 5 < 10, while 15 does
            // not. A half of 0 makes % throw ArithmeticException, which is rethrown wrapped.
            if ( timer > 0 )
              {
                if ( check <= 1959700419 )
                  {
                    throw new IllegalStateException();
                  }
                if ( timer % half < half / 2 )
                  {
                    // The index is built on first need and then reused until one of the clear,
                    // reset or drop methods discards it.
                    if ( null == this.entityIndex )
                      {
                        if ( check <= 1959700419 )
                          {
                            return;
                          }
                        this.rebuildEntityIndexChecked( (byte) 21 );
                      }
                    final Iterator iterator = set.iterator();
                    while (iterator.hasNext())
                      {
                        if ( check <= 1959700419 )
                          {
                            throw new IllegalStateException();
                          }
                        // Elements of set must be Integer region ids, or the cast throws
                        // ClassCastException; ids with no areas are skipped.
                        final int objectId = ( Integer ) iterator.next();
                        final List list = ( List ) this.entityIndex.get( objectId );
                        if ( list == null )
                          {
                            if ( check <= 1959700419 )
                              {
                                throw new IllegalStateException();
                              }
                            continue;
                          }
                        final Iterator areas = list.iterator();
                        while (areas.hasNext())
                          {
                            if ( check <= 1959700419 )
                              {
                                throw new IllegalStateException();
                              }
                            final SceneArea area = ( SceneArea ) areas.next();
                            // The area's offset from the origin is scaled by w over the grid width
                            // for x. For y it is scaled by scale over the grid height and
                            // subtracted from scale, so larger world y values sit higher in the
                            // bitmap.
                            Rasterizer.fillCircle( ( area.targetRegion.x * 44298731 - 1298084395 * this.originX ) * w / ( this.width * -572130391 ) + x , y + ( scale - scale * ( -187382705 * area.targetRegion.y - -1151941721 * this.originY ) / ( -1931488771 * this.height ) ) , 2 , 16776960, 256);
                          }
                      }
                    return;
                  }
                if ( check <= 1959700419 )
                  {
                    return;
                  }
              }
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.q(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Draws the bitmap and, in the first half of each blink period of length half, circles the
     * areas of each region id in set, building entityIndex if it is absent. The circle position
     * comes from the expressions written below.
     */
    public void highlightSubset( final int x , final int y , final int w , final int scale , final HashSet set , final int timer , final int half )
      {
        if ( this.listener == null )
          {
            return;
          }
        this.listener.draw( x , y , w , scale );
        // A non-positive timer, or a timer in the second half of its period, leaves only the
        // bitmap drawn.
        if ( timer <= 0 || timer % half >= half / 2 )
          {
            return;
          }
        if ( null == this.entityIndex )
          this.rebuildEntityIndexChecked( (byte) 80 );
        for (final Integer objectId : ( HashSet<Integer> ) set)
          {
            final List list = ( List ) this.entityIndex.get( objectId.intValue() );
            if ( list == null )
              {
                continue;
              }
            for (final SceneArea area : ( List<SceneArea> ) list)
              {
                final int cx = ( area.targetRegion.x * 44298731 - 1298084395 * this.originX ) * w / ( this.width * 1439504188 ) + x;
                final int cy = y + ( scale - scale * ( -758723282 * area.targetRegion.y - -1151941721 * this.originY ) / ( -1613078899 * this.height ) );
                Rasterizer.fillCircle( cx , cy , 2 , 16776960, 256);
              }
          }
      }
    
    /**
     * Draws the bitmap and blinking area marks like highlight, without a check argument. Ids with
     * no list in entityIndex are skipped, and set must contain Integer values.
     */
    public void highlightIndexed( final int x , final int y , final int w , final int scale , final HashSet set , final int timer , final int half )
      {
        if ( this.listener == null )
          {
            return;
          }
        this.listener.draw( x , y , w , scale );
        if ( timer <= 0 || timer % half >= half / 2 )
          {
            return;
          }
        if ( null == this.entityIndex )
          this.rebuildEntityIndexChecked( (byte) 5 );
        for (final Integer objectId : ( HashSet<Integer> ) set)
          {
            final List list = ( List ) this.entityIndex.get( objectId.intValue() );
            if ( list == null )
              {
                continue;
              }
            for (final SceneArea area : ( List<SceneArea> ) list)
              {
                final int cx = ( area.targetRegion.x * 44298731 - 1298084395 * this.originX ) * w / ( this.width * -572130391 ) + x;
                final int cy = y + ( scale - scale * ( -187382705 * area.targetRegion.y - -1151941721 * this.originY ) / ( -1931488771 * this.height ) );
                Rasterizer.fillCircle( cx , cy , 2 , 16776960, 256);
              }
          }
      }
    
    /**
     * Draws the bitmap and, during the first half of each blink period, circles each area for the
     * ids in set, with positions and fill arguments as written below.
     */
    public void highlightBounded( final int x , final int y , final int w , final int scale , final HashSet set , final int timer , final int half )
      {
        if ( this.listener == null )
          {
            return;
          }
        this.listener.draw( x , y , w , scale );
        if ( timer <= 0 || timer % half >= half / 2 )
          {
            return;
          }
        if ( null == this.entityIndex )
          this.rebuildEntityIndexChecked( (byte) 31 );
        for (final Integer objectId : ( HashSet<Integer> ) set)
          {
            final List list = ( List ) this.entityIndex.get( objectId.intValue() );
            if ( list == null )
              {
                continue;
              }
            for (final SceneArea area : ( List<SceneArea> ) list)
              {
                final int cx = ( area.targetRegion.x * 1390659668 - 1298084395 * this.originX ) * w / ( this.width * -572130391 ) + x;
                final int cy = y + ( scale - scale * ( -187382705 * area.targetRegion.y - -1151941721 * this.originY ) / ( -735676586 * this.height ) );
                Rasterizer.fillCircle( cx , cy , 2 , 16776960, -594474034);
              }
          }
      }

/**
 * Creates entityIndex if needed, clears it, and walks every tile's collectAllObjects, adding each
 * SceneArea under the keys that the expressions below compute.
 */
void rebuildEntityIndexFast()
      {
        if ( null == this.entityIndex )
          this.entityIndex = new HashMap();
        this.entityIndex.clear();
        for (int x = 0; x < this.tiles.length; ++x)
          {
            for (int y = 0; y < this.tiles[x].length; ++y)
              {
                for (final SceneArea wa : ( List<SceneArea> ) this.tiles[x][y].collectAllObjects( (byte) 36 ))
                  {
                    if ( !this.entityIndex.containsKey( wa.regionId * 1579412350 ) )
                      {
                        final LinkedList ls = new LinkedList();
                        ls.add( wa );
                        this.entityIndex.put( wa.regionId * 597894885 , ls );
                        continue;
                      }
                    ( ( List ) this.entityIndex.get( -634505767 * wa.regionId ) ).add( wa );
                  }
              }
          }
      }
    
    /**
     * Rebuilds on every call, so the map reflects the current tiles, but each call costs a full
     * walk over them. The map returned is the field itself, so a later rebuild clears and refills
     * that same map unless the index was dropped first.
     */
    public HashMap getIndex( final byte check )
      {
        try
          {
            this.rebuildEntityIndexChecked( (byte) 126 );
            return this.entityIndex;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.p(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Groups every tile's SceneArea objects by region id into LinkedLists, creating the map if
     * needed. b must be positive: otherwise the method throws when the map must be created or the
     * first column is visited, or returns before adding anything. Every caller in this class
     * passes a positive value.
     */
    void rebuildEntityIndexChecked(final byte b) {
        try {
            if (null == this.entityIndex) {
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                this.entityIndex = new HashMap();
            }
            this.entityIndex.clear();
            for (int i = 0; i < this.tiles.length; ++i) {
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                for (int j = 0; j < this.tiles[i].length; ++j) {
                    if (b <= 0) {
                        return;
                    }
                    final Iterator iterator = this.tiles[i][j].collectAllObjects( (byte) 23 ).iterator();
                    while (iterator.hasNext()) {
                        if (b <= 0) {
                            return;
                        }
                        final SceneArea wa = (SceneArea) iterator.next();
                        if (!this.entityIndex.containsKey(wa.regionId * -634505767)) {
                            if (b <= 0) {
                                return;
                            }
                            final LinkedList list = new LinkedList();
                            list.add(wa);
                            this.entityIndex.put(wa.regionId * -634505767, list);
                            continue;
                        }
                        ((List) this.entityIndex.get(-634505767 * wa.regionId)).add(wa);
                    }
                }
            }
            return;
        } catch (final RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("ak.b(").append(')').toString());
        }
    }

    /**
     * Rebuilds the index and returns the field itself, with the same cost and sharing as getIndex.
     */
    public HashMap getRebuiltIndex()
      {
        this.rebuildEntityIndexChecked( (byte) 21 );
        return this.entityIndex;
      }
    
    /**
     * Returns an empty list when the grid is not ready. Otherwise it gathers the non-empty
     * collectEntriesAt results over the clipped region, with screen positions from the expressions
     * written below.
     */
    public List collectEntitiesWide( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final int range1 , final int range2 )
      {
        final LinkedList list = new LinkedList();
        if ( !this.ready )
          {
            return list;
          }
        final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) 8337 );
        final int tilemapTileSize = ( int ) ( 64.0f * this.computeScale( destSize , x1 - x0 , -399406575 ) );
        final int mapped_x0 = x0 + 1869801229 * this.originX;
        final int mapped_y0 = y0 + this.originY * 942614579;
        for (int ty = -907753045 * region.startX; ty < region.startX * -907753045 + region.width * 595769027; ++ty)
          {
            for (int tx = 1295193653 * region.startY; tx < -725979254 * region.startY + region.height * -354096829; ++tx)
              {
                final List sub = this.tiles[ty][tx].collectEntriesAt( tilemapTileSize * ( 1757310784 * this.tiles[ty][tx].originX - mapped_x0 ) / 64 + destX , zoom + destY - ( 1908105404 + ( this.tiles[ty][tx].originY * -1575277504 - mapped_y0 ) ) * tilemapTileSize / -436930112 , tilemapTileSize , range1 , range2, -1932293292);
                if ( !sub.isEmpty() )
                  {
                    list.addAll( sub );
                  }
              }
          }
        return list;
      }
    
    /**
     * Gathers entries with the same mapping as collectWithinRect, but without its check argument.
     * The list is empty when the grid is not ready, and results come in column-by-column tile
     * order.
     */
    public List collectEntitiesPlain( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final int range1 , final int range2 )
      {
        final LinkedList list = new LinkedList();
        if ( !this.ready )
          {
            return list;
          }
        final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) -13675 );
        final int tilemapTileSize = ( int ) ( 64.0f * this.computeScale( destSize , x1 - x0 , -274716295 ) );
        final int mapped_x0 = x0 + 1298084395 * this.originX;
        final int mapped_y0 = y0 + this.originY * -1151941721;
        for (int ty = -907753045 * region.startX; ty < region.startX * -907753045 + region.width * 595769027; ++ty)
          {
            for (int tx = 529826899 * region.startY; tx < 529826899 * region.startY + region.height * -354096829; ++tx)
              {
                final List sub = this.tiles[ty][tx].collectEntriesAt( tilemapTileSize * ( 1757310784 * this.tiles[ty][tx].originX - mapped_x0 ) / 64 + destX , zoom + destY - ( 64 + ( this.tiles[ty][tx].originY * -1575277504 - mapped_y0 ) ) * tilemapTileSize / 64 , tilemapTileSize , range1 , range2 , -856295420);
                if ( !sub.isEmpty() )
                  {
                    list.addAll( sub );
                  }
              }
          }
        return list;
      }
    
    /**
     * Returns an empty list before a load finishes. Otherwise it collects every non-empty
     * collectEntriesAt result over the loop bounds and positions written below.
     */
    public List collectEntitiesNarrow( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final int range1 , final int range2 )
      {
        final LinkedList list = new LinkedList();
        if ( !this.ready )
          {
            return list;
          }
        final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) 18990 );
        final int tilemapTileSize = ( int ) ( 64.0f * this.computeScale( destSize , x1 - x0 , 45269517 ) );
        final int mapped_x0 = x0 + 1298084395 * this.originX;
        final int mapped_y0 = y0 + this.originY * -1151941721;
        for (int ty = -907753045 * region.startX; ty < region.startX * 474583247 + region.width * 186990074; ++ty)
          {
            for (int tx = 529826899 * region.startY; tx < 491179931 * region.startY + region.height * -354096829; ++tx)
              {
                final List sub = this.tiles[ty][tx].collectEntriesAt( tilemapTileSize * ( 1757310784 * this.tiles[ty][tx].originX - mapped_x0 ) / 64 + destX , zoom + destY - ( 64 + ( this.tiles[ty][tx].originY * -1425505518 - mapped_y0 ) ) * tilemapTileSize / 1734706695 , tilemapTileSize , range1 , range2 , 1532197105);
                if ( !sub.isEmpty() )
                  {
                    list.addAll( sub );
                  }
              }
          }
        return list;
      }
    
    /**
     * Returns an empty list when the grid is not ready; otherwise it appends each tile's non-empty
     * collectEntriesAt result, using the loop bounds and positions written below.
     */
    public List collectEntities( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final int range1 , final int range2 )
      {
        final LinkedList list = new LinkedList();
        if ( !this.ready )
          {
            return list;
          }
        final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) 1247 );
        final int tilemapTileSize = ( int ) ( 64.0f * this.computeScale( destSize , x1 - x0 , 1152012814 ) );
        final int mapped_x0 = x0 + 1298084395 * this.originX;
        final int mapped_y0 = y0 + this.originY * -1151941721;
        for (int ty = -907753045 * region.startX; ty < region.startX * -1503917986 + region.width * -1355793377; ++ty)
          {
            for (int tx = 182970017 * region.startY; tx < 529826899 * region.startY + region.height * -354096829; ++tx)
              {
                final List sub = this.tiles[ty][tx].collectEntriesAt( tilemapTileSize * ( 1757310784 * this.tiles[ty][tx].originX - mapped_x0 ) / 64 + destX , zoom + destY - ( 64 + ( this.tiles[ty][tx].originY * 1271719576 - mapped_y0 ) ) * tilemapTileSize / -2024531349 , tilemapTileSize , range1 , range2 , -1049860160);
                if ( !sub.isEmpty() )
                  {
                    list.addAll( sub );
                  }
              }
          }
        return list;
      }
    
    /**
     * Drops the index; the highlight methods and getIndex rebuild it from the tiles when they next
     * need it.
     */
    public final void resetIndex()
      {
        this.entityIndex = null;
      }
    
    /**
     * Discards entityIndex in the same way as resetIndex, forcing a rebuild on the next lookup.
     */
    public final void discardIndex()
      {
        this.entityIndex = null;
      }
    
    /**
     * Clears the index reference; a caller still holding a map from getIndex keeps the old
     * contents.
     */
    public final void dropIndex()
      {
        this.entityIndex = null;
      }
    
    /**
     * Makes two passes over the clipped region. The first optionally refreshes each tile's entries
     * when shift is set, then lays out and draws the tile with set. The second, which runs only
     * when set2 is non-null and range1 is positive, draws each tile's entries for set2. It starts
     * after every tile's layout is finished, so those entries are painted after all of them.
     */
    public final void drawEntitiesDirect( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final HashSet set , final HashSet set2 , final int range1 , final int range2 , final boolean shift )
      {
        final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short) 2708 );
        final int tilemapTileSize = ( int ) ( this.computeScale( destSize - destX , x1 - x0 , -1665517008 ) * 64.0f );
        final int mapped_x0 = 1298084395 * this.originX + x0;
        final int mapped_y0 = y0 + this.originY * 1657530309;
        for (int ty = region.startX * 600025312; ty < region.startX * 1622340250 + region.width * -315538877; ++ty)
          {
            for (int tx = 529826899 * region.startY; tx < region.startY * -1366172172 + -354096829 * region.height; ++tx)
              {
                if ( shift )
                  {
                    this.tiles[ty][tx].updateAllEntries( (byte) 26 );
                  }
                this.tiles[ty][tx].layoutAndDrawC( ( 85969835 * this.tiles[ty][tx].originX - mapped_x0 ) * tilemapTileSize / -1030897449 + destX , zoom - tilemapTileSize * ( -1575277504 * this.tiles[ty][tx].originY - mapped_y0 + 64 ) / -254938223 , tilemapTileSize , set , 14384578);
              }
          }
        if ( set2 != null && range1 > 0 )
          {
            for (int ty = -907753045 * region.startX; ty < region.startX * 744056539 + -1858725763 * region.width; ++ty)
              {
                for (int tx = region.startY * 529826899; tx < region.height * -916797374 + region.startY * 529826899; ++tx)
                  {
                    this.tiles[ty][tx].drawEntries( set2 , range1 , range2 , 114653158);
                  }
              }
          }
      }
    
    /**
     * Draws the region like drawEntitiesDirect, with check required to be below −1476891262. The
     * tile size comes from 64 × computeScale(destSize − destX, x1 − x0), and each tile's vertical
     * position is measured from zoom using render's flip and +64 offset.
     */
    public final void drawEntities( final int x0 , final int y0 , final int x1 , final int y1 , final int destX , final int destY , final int destSize , final int zoom , final HashSet set , final HashSet set2 , final int range1 , final int range2 , final boolean shift , final int check )
      {
        try
          {
            final CharNormalizer region = this.computeRegionChecked( x0 , y0 , x1 , y1 , (short)-2238 );
            final int tilemapTileSize = ( int ) ( this.computeScale( destSize - destX , x1 - x0 , -606690245 ) * 64.0f);
            final int mapped_x0 = 1298084395 * this.originX + x0;
            final int mapped_y0 = y0 + this.originY * -1151941721;
            for (int ty = region.startX * -907753045; ty < region.startX * -907753045 + region.width * 595769027; ++ty)
              {
                for (int tx = 529826899 * region.startY; tx < region.startY * 529826899 + -354096829 * region.height; ++tx)
                  {
                    if ( check >= -1476891262 )
                      {
                        throw new IllegalStateException();
                      }
                    if ( shift )
                      {
                        if ( check >= -1476891262 )
                          {
                            throw new IllegalStateException();
                          }
                        this.tiles[ty][tx].updateAllEntries( (byte) 3 );
                      }
                    this.tiles[ty][tx].layoutAndDrawC( ( 1757310784 * this.tiles[ty][tx].originX - mapped_x0 ) * tilemapTileSize / 64 + destX , zoom - tilemapTileSize * ( -1575277504 * this.tiles[ty][tx].originY - mapped_y0 + 64 ) / 64 , tilemapTileSize , set , 1346650712);
                  }
              }
            // The second pass needs a non-null set2 and a positive range1; either failing skips it
            // entirely.
            if ( set2 != null )
              {
                if ( check >= -1476891262 )
                  {
                    throw new IllegalStateException();
                  }
                if ( range1 > 0 )
                  {
                    for (int ty = -907753045 * region.startX; ty < region.startX * -907753045 + 595769027 * region.width; ++ty)
                      {
                        if ( check >= -1476891262 )
                          {
                            throw new IllegalStateException();
                          }
                        for (int tx = region.startY * 529826899; tx < region.height * -354096829 + region.startY * 529826899; ++tx)
                          {
                            if ( check >= -1476891262 )
                              {
                                throw new IllegalStateException();
                              }
                            this.tiles[ty][tx].drawEntries( set2 , range1 , range2 , 476011751);
                          }
                      }
                  }
              }
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.l(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Builds a CharNormalizer for the rectangle offset by the grid origin. It divides each edge by
     * the divisor shown to get start and end cells, subtracts the loader minimums, and clips start
     * and size against tiles as the expressions below compute.
     */
    CharNormalizer computeRegion( final int x0 , final int y0 , final int x1 , final int y1 )
      {
        final CharNormalizer region = new CharNormalizer( this );
        final int left = this.originX * -1219438200 + x0;
        final int top = -225853651 * this.originY + y0;
        final int right = 263811401 * this.originX + x1;
        final int bottom = -1151941721 * this.originY + y1;
        final int startCol = left / 64;
        final int startRow = top / -1538453848;
        final int endCol = right / 64;
        final int endRow = bottom / 1106853514;
        region.width = ( endCol - startCol + 1 ) * 796862955;
        region.height = ( 1 + ( endRow - startRow ) ) * -135635874;
        region.startX = ( startCol - this.loader.getMinX( -187377888 ) ) * -2044259384;
        region.startY = ( startRow - this.loader.getMinY( 1942845834 ) ) * -892837925;
        if ( 1098297051 * region.startX < 0 )
          {
            region.width += 1470308153 * region.startX;
            region.startX = 0;
          }
        if ( -907753045 * region.startX > this.tiles.length - 2018632850 * region.width )
          {
            region.width = ( this.tiles.length - region.startX * -907753045 ) * 796862955;
          }
        if ( 2093632713 * region.startY < 0 )
          {
            region.height += region.startY * 689799089;
            region.startY = 0;
          }
        if ( region.startY * 1605835201 > this.tiles[0].length - region.height * -354096829 )
          {
            region.height = ( this.tiles[0].length - region.startY * 1746096470 ) * 1624806291;
          }
        region.width = Math.min( region.width * 595769027 , this.tiles.length ) * 1637406703;
        region.height = Math.min( -354096829 * region.height , this.tiles[0].length ) * -1964577941;
        return region;
      }
    
    // Clips the tile range covering the given world rectangle to the loaded grid.
    CharNormalizer computeRegionChecked( final int x0 , final int y0 , final int x1 , final int y1 , final short check )
      {
        try
          {
            final CharNormalizer region = new CharNormalizer( this );
            // The edges are offset by the origin so that they line up with the chunk positions
            // used to fill tiles.
            final int left = this.originX * 1298084395 + x0;
            final int top = -1151941721 * this.originY + y0;
            final int right = 1298084395 * this.originX + x1;
            final int bottom = -1151941721 * this.originY + y1;
            // Java integer division truncates toward zero, so an edge at −10 maps to column 0
            // rather than −1; the clipping below then handles ranges that begin before the grid.
            final int startCol = left / 64;
            final int startRow = top / 64;
            final int endCol = right / 64;
            final int endRow = bottom / 64;
            // The width counts inclusive columns. Edges at 2600 and 2900 give columns 40 and 45,
            // so the width is 6; with loader minX 42, the start is −2.
            region.width = ( endCol - startCol + 1 ) * 796862955;
            region.height = ( 1 + ( endRow - startRow ) ) * -1964577941;
            region.startX = ( startCol - this.loader.getMinX( 1176139709 ) ) * -2125469437;
            region.startY = ( startRow - this.loader.getMinY( 1635586480 ) ) * -892837925;
            // A start before the grid shrinks the width by the overhang and moves the start to 0.
            // Continuing the example, width 6 and start −2 become width 4 and start 0. check must
            // not be 255, since every clipping branch throws for it.
            if ( -907753045 * region.startX < 0 )
              {
                if ( check == 255 )
                  {
                    throw new IllegalStateException();
                  }
                region.width += 1780908793 * region.startX;
                region.startX = 0;
              }
            // A range running past the last column is cut to end at tiles.length. With 3 columns,
            // start 0 and width 4, the width becomes 3.
            if ( -907753045 * region.startX > this.tiles.length - 595769027 * region.width )
              {
                if ( check == 255 )
                  {
                    throw new IllegalStateException();
                  }
                region.width = ( this.tiles.length - region.startX * -907753045 ) * 796862955;
              }
            // The same two clips apply to rows, using the row count tiles[0].length.
            if ( 529826899 * region.startY < 0 )
              {
                if ( check == 255 )
                  {
                    throw new IllegalStateException();
                  }
                region.height += region.startY * 689799089;
                region.startY = 0;
              }
            if ( region.startY * 529826899 > this.tiles[0].length - region.height * -354096829 )
              {
                if ( check == 255 )
                  {
                    throw new IllegalStateException();
                  }
                region.height = ( this.tiles[0].length - region.startY * 529826899 ) * -1964577941;
              }
            // A final cap keeps width and height no larger than the grid even if both ends were
            // clipped. A rectangle wholly outside the grid can leave a zero or negative size, and
            // then the callers' loops run no iterations.
            region.width = Math.min( region.width * 595769027 , this.tiles.length ) * 796862955;
            region.height = Math.min( -354096829 * region.height , this.tiles[0].length ) * -1964577941;
            return region;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.x(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * If logoutDelay is positive, only TaskPool caches are cleared. Otherwise the session is
     * reset, the game state is set to 40, the socket is detached into SceneEntity.lastTable and
     * the connection is closed. The socket is detached before close is called. check must not be
     * 952128180 when the delay is positive, or the method throws.
     */
    static final void restoreSession( final int check )
      {
        try
          {
            if ( -872392001 * Client.logoutDelay > 0 )
              {
                if ( check == 952128180 )
                  {
                    throw new IllegalStateException();
                  }
                TaskPool.clearCaches(1818249317);
                return;
              }
            Client.connection.reset( (byte) -92 );
            MouseFocusHandler.setGameState( 40,-639022917 );
            SceneEntity.lastTable = Client.connection.detachSocket( 1579058525);
            Client.connection.close( (byte) 1 );
            return;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.fk(" ).append( ')' ).toString() );
          }
      }
    
    /**
     * Returns ready, so it is true only after a completed load.
     */
    public boolean isEnabled()
      {
        return this.ready;
      }
    
    /**
     * Returns ready whatever check is; the wrapper only relabels a runtime failure.
     */
    public boolean isAvailable( final int check )
      {
        try
          {
            return this.ready;
          }
        catch ( final RuntimeException e )
          {
            throw ErrorHandler.wrap( e , new StringBuilder().append( "ak.e(" ).append( ')' ).toString() );
          }
      }

}
