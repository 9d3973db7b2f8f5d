/*
 * Holds a region described by fourteen values read from a Buffer2, answers whether 2D or 3D points
 * fall inside it, and converts points between a source frame (plane, areaX, offsetX, spanX, sizeY,
 * offsetZ, spanY) and a target frame (originX, minZ, maxZ, originY, baseY, maxY). One of the read
 * methods must run before any bounds or conversion call, because until then every field is zero.
 * The conversion methods first call a containment check and return null for points outside,
 * otherwise an int pair or a Location. The class also carries unrelated static helpers: a cached
 * loader for EntityDefinition, a keep-alive sender on Client.connection, and an interpreter for
 * script opcodes 5000 to 5022 that works on ScriptStack and queues packets.
 */
package unnamed;

import java.io.IOException;

public class MapRegion implements RegionSource {

    MapRegion() {
    }

    /**
     * These fields are assigned only by readData, readState and readDataAlt. Each stores the value
     * read times a fixed int multiplier, and every use multiplies it again by another constant
     * before shifting or comparing. The values are therefore meaningful only through those
     * expressions, never as the raw numbers read.
     */
    int spanY;
    int offsetZ;
    int sizeY;
    int plane;
    static int frameCounter;
    int areaX;
    int originX;
    int offsetX;
    int spanX;
    int maxZ;
    int maxY;
    int originY;

    int minZ;
    int baseY;
    int regionSize;

    /**
     * Fills all fourteen fields from the buffer, then calls reset. The multipliers for plane,
     * regionSize, spanX, spanY, originX, originY, baseY and maxY differ from those in readState
     * and readDataAlt. The same bytes therefore leave different stored values, depending on which
     * of the three read methods ran.
     */
    @Override
    public void readData(Buffer2 buffer) {
        // The order of reads fixes the input layout: plane and regionSize as bytes, then four
        // groups of one short followed by two bytes (areaX/offsetX/spanX, sizeY/offsetZ/spanY,
        // originX/minZ/maxZ, originY/baseY/maxY). Reordering these lines shifts every later field.
        this.plane = buffer.readByte(-1340646055) * 931066841;
        this.regionSize = buffer.readByte(-1454370034) * -576311944;
        this.areaX = buffer.readShort(1084016458) * 457136047;
        this.offsetX = buffer.readByte(-576951922) * -683544751;
        this.spanX = buffer.readByte(-1539332300) * -1958840017;
        this.sizeY = buffer.readShort(1084016458) * -554390731;
        this.offsetZ = buffer.readByte(204857410) * -192082667;
        this.spanY = buffer.readByte(1493359616) * 1482581643;
        this.originX = buffer.readShort(1084016458) * -1971669049;
        this.minZ = buffer.readByte(-1903452057) * 576585865;
        this.maxZ = buffer.readByte(-855962307) * -689009009;
        this.originY = buffer.readShort(1084016458) * -1690364746;
        this.baseY = buffer.readByte(-899805466) * -1571052272;
        this.maxY = buffer.readByte(594439418) * -1820748577;
        // Runs only after every field is assigned, so anything reset does sees the complete
        // region.
        this.reset((byte) 117);
    }


    void reset(byte b) {
    }

    /**
     * Returns the EntityDefinition for id, taking it from instanceCache when present. Otherwise it
     * fetches the bytes from archiveStore group 32, decodes them into a new definition and caches
     * that. A RuntimeException on any path is rethrown wrapped with the tag "g.w()".
     */
    public static EntityDefinition loadCachedEntry(int id, byte guard) {
        try {
            EntityDefinition entry = (EntityDefinition) EntityDefinition.instanceCache.get(id);
            if (entry != null) {
                return entry;
            } else {
                // A null result leaves the new definition undecoded, so callers still get a
                // non-null object with its constructor defaults.
                byte[] data = EntityDefinition.archiveStore.getData(32, id, 1619301329);
                entry = new EntityDefinition();
                if (null != data) {
                    // guard 8 throws only when data exists; other guard values go straight to
                    // decoding.
                    if (guard == 8) {
                        throw new IllegalStateException();
                    }

                    entry.decodeLoop(new Buffer2(data), (byte) -40);
                }

                // The definition is cached even when no data was found. Later lookups of that id
                // then return the same undecoded object and do not query archiveStore again.
                EntityDefinition.instanceCache.put(entry, id);
                return entry;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.w(" + ')');
        }
    }

    static final int NONE = 0;
    static GraphicsTarget defaultCache;

    /**
     * The region is a rectangle whose x runs from originX shifted left by 6 plus minZ shifted left
     * by 3, up to originX shifted left by 6 plus maxZ shifted left by 3 plus 7. The y range is
     * built the same way from originY, baseY and maxY, and both ends are inclusive. Example: with
     * products of 50 for originX, 2 for minZ and 3 for maxZ, x may run from 3200+16=3216 to
     * 3200+24+7=3231.
     */
    @Override
    public boolean inBounds(int x, int y) {
        if (x >= (this.originX * 1912646943 << 6) + (-495225415 * this.minZ << 3) && x <= 7 + ((this.originX * 1912646943 << 6) + (this.maxZ * 2005192815 << 3)) && (y >= (this.originY * -1042718987 << 6) + (this.baseY * -1910350211 << 3) && y <= 7 + ((-57751229 * this.maxY << 3) + (-1042718987 * this.originY << 6)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Widens the MoveState range so it covers the origin column and row. A minX above originX is
     * lowered to originX, and a maxX below originX is raised to it, each value compared and
     * written through its own multipliers; minY and maxY are handled the same way against originY.
     * With guard 3 or more, a needed change throws, except maxX, which returns early.
     */
    @Override
    public void clampBounds(MoveState state, byte guard) {
        try {
            if (state.minX * -1049310257 > this.originX * 1912646943) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }

                state.minX = 1912982961 * this.originX;
            }

            if (state.maxX * 1487084263 < 1912646943 * this.originX) {
                if (guard >= 3) {
                    // This early return skips the minY and maxY checks below, so minX may already
                    // have changed while the y bounds stay untouched.
                    return;
                }

                state.maxX = this.originX * 1728122121;
            }

            if (state.minY * -1973252047 > this.originY * -1042718987) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }

                state.minY = 1225780741 * this.originY;
            }

            if (-1303313193 * state.maxY < this.originY * -1042718987) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }

                state.maxY = 1990636819 * this.originY;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.z(" + ')');
        }
    }

    /**
     * Checks a 3D point against the source frame. x must lie in the half-open range from plane to
     * plane plus regionSize, while y and z use inclusive ranges built like inBounds: areaX shifted
     * by 6 plus offsetX or spanX shifted by 3, and sizeY with offsetZ or spanY. Any guard at or
     * below 1766978645 throws as soon as a branch reaches a guard check; the callers in this class
     * all pass larger values.
     */
    @Override
    public boolean containsPoint(int x, int y, int z, int guard) {
        try {
            // The x bound is half-open: with products of 0 for plane and 4 for regionSize, x
            // values 0 to 3 pass and 4 fails.
            if (x >= this.plane * 1521413561) {
                if (guard <= 1766978645) {
                    throw new IllegalStateException();
                }

                if (x < 1962269323 * this.regionSize + 1521413561 * this.plane) {
                    // The y and z ranges are inclusive at both ends; the +7 makes each upper bound
                    // cover the last 8-wide cell in full.
                    if (y >= (this.offsetX * -476751 << 3) + (this.areaX * -1724489905 << 6)) {
                        if (guard <= 1766978645) {
                            throw new IllegalStateException();
                        }

                        if (y <= 7 + ((this.spanX * -892770797 << 3) + (this.areaX * -1724489905 << 6))) {
                            if (guard <= 1766978645) {
                                throw new IllegalStateException();
                            }

                            if (z >= (-129967555 * this.offsetZ << 3) + (this.sizeY * -691106019 << 6) && z <= 7 + ((1390874549 * this.spanY << 3) + (-691106019 * this.sizeY << 6))) {
                                if (guard <= 1766978645) {
                                    throw new IllegalStateException();
                                }

                                return true;
                            }
                        }
                    }

                    // Reached when x is inside but y or z is outside.
                    return false;
                }

                if (guard <= 1766978645) {
                    throw new IllegalStateException();
                }
            }

            // Reached when x is below plane, or, with a valid guard, when x is at or past plane
            // plus regionSize.
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.w(" + ')');
        }
    }

    /**
     * Evaluates exactly the same expression as inBounds.
     */
    @Override
    public boolean inAreaRange(int x, int y) {
        return x >= (this.originX * 1912646943 << 6) + (-495225415 * this.minZ << 3) && x <= 7 + ((this.originX * 1912646943 << 6) + (this.maxZ * 2005192815 << 3)) && (y >= (this.originY * -1042718987 << 6) + (this.baseY * -1910350211 << 3) && y <= 7 + ((-57751229 * this.maxY << 3) + (-1042718987 * this.originY << 6)));
    }

    /**
     * Same bounds as inBounds, but any guard other than -658565537 throws once x passes the first
     * check. Every caller in this class passes -658565537.
     */
    @Override
    public boolean insideRange(int x, int y, int guard) {
        try {
            if (x >= (this.originX * 1912646943 << 6) + (-495225415 * this.minZ << 3)) {
                if (guard != -658565537) {
                    throw new IllegalStateException();
                }

                if (x <= 7 + ((this.originX * 1912646943 << 6) + (this.maxZ * 2005192815 << 3))) {
                    if (guard != -658565537) {
                        throw new IllegalStateException();
                    }

                    if (y >= (this.originY * -1042718987 << 6) + (this.baseY * -1910350211 << 3)) {
                        if (guard != -658565537) {
                            throw new IllegalStateException();
                        }

                        if (y <= 7 + ((-57751229 * this.maxY << 3) + (-1042718987 * this.originY << 6))) {
                            if (guard != -658565537) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.s(" + ')');
        }
    }

    /**
     * Maps a point in the source frame to the target frame, or returns null when containsPoint
     * rejects it. A guard of 6 or less throws instead of returning null. x only gates the call and
     * does not appear in the result.
     */
    @Override
    public int[] localCoords(int x, int y, int z, byte guard) {
        try {
            // 2051921401 is above containsPoint's threshold, so this call cannot throw from the
            // guard.
            if (!this.containsPoint(x, y, z, 2051921401)) {
                if (guard <= 6) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                // The first element is y plus terms from minZ, offsetX, originX and areaX; the
                // second is z plus terms from originY, sizeY, baseY and offsetZ. createLocationAt
                // subtracts exactly these sums, so it turns these two numbers back into the
                // original y and z.
                int[] coords = new int[] { this.minZ * 333163976 - this.offsetX * -3814008 + (this.originX * -2144647232 - this.areaX * 1301795776 + y), 1985461568 * this.originY - -1281112256 * this.sizeY + z + (this.baseY * 1897067496 - -1039740440 * this.offsetZ) };
                return coords;
            }
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, "g.l(" + ')');
        }
    }

    /**
     * Same shape as localCoords, without a guard. The multipliers for minZ, originY and offsetZ
     * differ from localCoords, so the result can differ for the same point.
     */
    @Override
    public int[] toCoords(int x, int y, int z) {
        if (!this.containsPoint(x, y, z, 1982692151)) {
            return null;
        } else {
            int[] coords = new int[]{this.minZ * -679960228 - this.offsetX * -3814008 + (this.originX * -2144647232 - this.areaX * 1301795776 + y), 1698792007 * this.originY - -1281112256 * this.sizeY + z + (this.baseY * 1897067496 - 1629110637 * this.offsetZ)};
            return coords;
        }
    }

    /**
     * Same shape as localCoords, except that offsetX is multiplied by a different constant, so the
     * first element can differ.
     */
    @Override
    public int[] toCoordsAlt(int x, int y, int z) {
        if (!this.containsPoint(x, y, z, 1795065826)) {
            return null;
        } else {
            int[] coords = new int[]{this.minZ * 333163976 - this.offsetX * 1399994082 + (this.originX * -2144647232 - this.areaX * 1301795776 + y), 1985461568 * this.originY - -1281112256 * this.sizeY + z + (this.baseY * 1897067496 - -1039740440 * this.offsetZ)};
            return coords;
        }
    }

    /**
     * Uses arithmetic identical to localCoords, without the guard that can throw.
     */
    @Override
    public int[] toCoordsB(int x, int y, int z) {
        if (!this.containsPoint(x, y, z, 2027766657)) {
            return null;
        } else {
            int[] coords = new int[]{this.minZ * 333163976 - this.offsetX * -3814008 + (this.originX * -2144647232 - this.areaX * 1301795776 + y), 1985461568 * this.originY - -1281112256 * this.sizeY + z + (this.baseY * 1897067496 - -1039740440 * this.offsetZ)};
            return coords;
        }
    }

    /**
     * Maps a 2D point that insideRange accepts back to a Location, or returns null. Its
     * multipliers for areaX, originX and plane differ from createLocationAt, so its results can
     * differ.
     */
    @Override
    public Location locateAlt(int x, int y) {
        if (!this.insideRange(x, y, -658565537)) {
            return null;
        } else {
            int newX = this.offsetX * -3814008 - this.minZ * 333163976 + (x + (518975666 * this.areaX - 1023862953 * this.originX));
            int newY = y + (-1281112256 * this.sizeY - 1985461568 * this.originY) + (this.offsetZ * -1039740440 - this.baseY * 1897067496);
            Location location = new Location(this.plane * 1359468740, newX, newY);
            return location;
        }
    }

    /**
     * Same conversion as createLocationAt, but z serves only as a guard: for a point outside the
     * range, a z of 1505528611 or less throws instead of returning null. A RuntimeException is
     * rethrown wrapped with the tag "g.u()".
     */
    @Override
    public Location createLocation(int x, int y, int z) {
        try {
            if (!this.insideRange(x, y, -658565537)) {
                if (z <= 1505528611) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                int newX = this.offsetX * -3814008 - this.minZ * 333163976 + (x + (1301795776 * this.areaX - -2144647232 * this.originX));
                int newY = y + (-1281112256 * this.sizeY - 1985461568 * this.originY) + (this.offsetZ * -1039740440 - this.baseY * 1897067496);
                return new Location(this.plane * 1521413561, newX, newY);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.u(" + ')');
        }
    }

    /**
     * Inverse of localCoords: newX subtracts the same minZ, offsetX, originX and areaX terms that
     * localCoords adds to y, and newY subtracts the originY, sizeY, baseY and offsetZ terms added
     * to z. The Location's first value uses the same plane product that bounds x in containsPoint.
     */
    @Override
    public Location createLocationAt(int x, int y) {
        if (!this.insideRange(x, y, -658565537)) {
            return null;
        } else {
            int newX = this.offsetX * -3814008 - this.minZ * 333163976 + (x + (1301795776 * this.areaX - -2144647232 * this.originX));
            int newY = y + (-1281112256 * this.sizeY - 1985461568 * this.originY) + (this.offsetZ * -1039740440 - this.baseY * 1897067496);
            Location location = new Location(this.plane * 1521413561, newX, newY);
            return location;
        }
    }

    /**
     * Reads the same layout as readData with the multipliers of readDataAlt, and rethrows any
     * RuntimeException wrapped with the tag "g.q()". The guard parameter is not checked.
     */
    @Override
    public void readState(Buffer2 buffer, byte guard) {
        try {
            this.plane = buffer.readByte(-1653807657) * 723323017;
            this.regionSize = buffer.readByte(504628162) * 32521507;
            this.areaX = buffer.readShort(1084016458) * 457136047;
            this.offsetX = buffer.readByte(-1924882505) * -683544751;
            this.spanX = buffer.readByte(-1016683995) * -1809034213;
            this.sizeY = buffer.readShort(1084016458) * -554390731;
            this.offsetZ = buffer.readByte(342493041) * -192082667;
            this.spanY = buffer.readByte(-1838946402) * -1121147235;
            this.originX = buffer.readShort(1084016458) * 1079938783;
            this.minZ = buffer.readByte(1585822569) * 576585865;
            this.maxZ = buffer.readByte(-198674617) * -689009009;
            this.originY = buffer.readShort(1084016458) * 292805981;
            this.baseY = buffer.readByte(1140779841) * 30968533;
            this.maxY = buffer.readByte(-997377717) * -622589077;
            this.reset((byte) 87);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.q(" + ')');
        }
    }

    /**
     * Reads the same layout, with the same multipliers, as readState, without the exception
     * wrapping.
     */
    @Override
    public void readDataAlt(Buffer2 buffer) {
        this.plane = buffer.readByte(35152637) * 723323017;
        this.regionSize = buffer.readByte(-98015402) * 32521507;
        this.areaX = buffer.readShort(1084016458) * 457136047;
        this.offsetX = buffer.readByte(851510484) * -683544751;
        this.spanX = buffer.readByte(-596577216) * -1809034213;
        this.sizeY = buffer.readShort(1084016458) * -554390731;
        this.offsetZ = buffer.readByte(852799985) * -192082667;
        this.spanY = buffer.readByte(-248379697) * -1121147235;
        this.originX = buffer.readShort(1084016458) * 1079938783;
        this.minZ = buffer.readByte(-66272671) * 576585865;
        this.maxZ = buffer.readByte(-235991350) * -689009009;
        this.originY = buffer.readShort(1084016458) * 292805981;
        this.baseY = buffer.readByte(-2012217653) * 30968533;
        this.maxY = buffer.readByte(-244403837) * -622589077;
        this.reset((byte) 25);
    }

    /**
     * Evaluates the same conditions as containsPoint, without guard checks or exception wrapping.
     */
    @Override
    public boolean containsInBox(int x, int y, int z) {
        return x >= this.plane * 1521413561 && x < 1962269323 * this.regionSize + 1521413561 * this.plane && (y >= (this.offsetX * -476751 << 3) + (this.areaX * -1724489905 << 6) && y <= 7 + ((this.spanX * -892770797 << 3) + (this.areaX * -1724489905 << 6)) && (z >= (-129967555 * this.offsetZ << 3) + (this.sizeY * -691106019 << 6) && z <= 7 + ((1390874549 * this.spanY << 3) + (-691106019 * this.sizeY << 6))));
    }

    /**
     * Same steps as clampBounds without the guard, but the minX, maxX and maxY comparisons use
     * different multipliers, so the two methods can decide differently for the same state.
     */
    @Override
    public void applyClamp(MoveState state) {
        if (state.minX * 1879856136 > this.originX * 1570165576) {
            state.minX = 1912982961 * this.originX;
        }

        if (state.maxX * -138358100 < 1912646943 * this.originX) {
            state.maxX = this.originX * 1728122121;
        }

        if (state.minY * 1030910585 > this.originY * -1042718987) {
            state.minY = 1225780741 * this.originY;
        }

        if (-1303313193 * state.maxY < this.originY * 611352642) {
            state.maxY = 1448801357 * this.originY;
        }

    }

    /**
     * Same shape as containsInBox, but the regionSize, offsetX, areaX, offsetZ, spanY and sizeY
     * terms use other multipliers, so its answer can differ.
     */
    @Override
    public boolean inAreaBox(int x, int y, int z) {
        return x >= this.plane * 1521413561 && x < -1768018987 * this.regionSize + 1521413561 * this.plane && (y >= (this.offsetX * -342617905 << 3) + (this.areaX * 2137306235 << 6) && y <= 7 + ((this.spanX * -892770797 << 3) + (this.areaX * -1724489905 << 6)) && (z >= (-588063913 * this.offsetZ << 3) + (this.sizeY * -1996538524 << 6) && z <= 7 + ((-563368346 * this.spanY << 3) + (-588993052 * this.sizeY << 6))));
    }

    /**
     * Same shape as inBounds, with other multipliers for maxZ, originY, baseY and maxY.
     */
    @Override
    public boolean isInAreaBounds(int x, int y) {
        return x >= (this.originX * 1912646943 << 6) + (-495225415 * this.minZ << 3) && x <= 7 + ((this.originX * 1912646943 << 6) + (this.maxZ * -1256986895 << 3)) && (y >= (this.originY * 2125810277 << 6) + (this.baseY * -2085988342 << 3) && y <= 7 + ((415772443 * this.maxY << 3) + (58126154 * this.originY << 6)));
    }

    /**
     * Same shape as containsInBox. The parameter areaX shadows the field, so the y range reads the
     * field through this.areaX, while the first argument is the value compared against plane.
     */
    @Override
    public boolean inAreaCheck(int areaX, int y, int z) {
        return areaX >= this.plane * -1050136367 && areaX < 1962269323 * this.regionSize + 1521413561 * this.plane && (y >= (this.offsetX * -329647966 << 3) + (this.areaX * 245942788 << 6) && y <= 7 + ((this.spanX * -892770797 << 3) + (this.areaX * -1411020637 << 6)) && (z >= (-129967555 * this.offsetZ << 3) + (this.sizeY * -691106019 << 6) && z <= 7 + ((1634593457 * this.spanY << 3) + (-791043770 * this.sizeY << 6))));
    }

    void onTick() {
    }

    void onUnload() {
    }

    // Sends a keep-alive packet once the idle counter reaches 50, or at once when forced.
    static final void processPendingSend(boolean force, byte guard) {
        try {
            // Timing is updated on every call, even when the method returns without sending.
            Timing.update(2127669212);
            // The idle counter is stored through a multiplier; the comparison below multiplies it
            // back before testing against 50.
            Client.connection.idleTicks += 2118632949;
            if (Client.connection.idleTicks * -856359331 < 50) {
                if (guard != 16) {
                    throw new IllegalStateException();
                }

                // Both return paths do the same thing. Below the limit, only force carries on to
                // the send.
                if (!force) {
                    if (guard != 16) {
                        return;
                    }

                    return;
                }
            }

            // The counter restarts before the send is tried, so a failed or skipped send still
            // waits a full interval before the next attempt.
            Client.connection.idleTicks = 0;
            // No packet is built while connectionFailed is set or the socket is absent, yet the
            // counter has already been reset.
            if (!Client.connectionFailed && Client.connection.getSocket(-1017581564) != null) {
                if (guard != 16) {
                    throw new IllegalStateException();
                }

                // The keep-alive packet carries no payload and is encoded with the connection's
                // cipher.
                Buffer packet = MiscUtil.createMapTile(Constants.keepAlive, Client.connection.cipher, -1084426622);
                Client.connection.queue(packet, (byte) 1);

                try {
                    // The flush happens right away rather than waiting for a later flush, so the
                    // keep-alive leaves even when nothing else is queued.
                    Client.connection.flush((byte) 123);
                } catch (IOException e) {
                    // An IOException is not rethrown. It only sets connectionFailed, which blocks
                    // later sends from this method until something clears the flag.
                    Client.connectionFailed = true;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.gn(" + ')');
        }
    }

    // Runs the script opcodes 5000-5022; returns 2 for any opcode it does not handle.
    static int runScript(int x, ScriptArgs args, boolean flag, int guard) {
        // Return value 1 means the opcode was handled. Every opcode except 5005 and 5016 throws
        // when guard is -1157123655 or greater, so callers must pass a smaller value. Arguments
        // are popped from ScriptStack and results pushed back in a fixed order the calling script
        // relies on. A RuntimeException is rethrown wrapped with the tag "g.a()".
        try {
            Buffer packet;
            ComponentEntry entry;
            String text;
            int value;
            if (x == 5000) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5000 pushes the current chat mode.
                    ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -352691883 * Client.chatMode;
                    return 1;
                }
            } else if (x == 5001) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5001 pops three ints at once, in order chat mode, filter id and
                    // restriction.
                    ScriptStack.intCount -= -2035206713;
                    Client.chatMode = ScriptStack.intStack[ScriptStack.intCount * -1961233435] * 1132649469;
                    // An unknown filter id falls back to DefaultLabel.defaultEntry, so chatFilter
                    // is never null after this opcode.
                    ColorMath.chatFilter = ByteBufferReader.forId(ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1], (short) 255);
                    if (null == ColorMath.chatFilter) {
                        ColorMath.chatFilter = DefaultLabel.defaultEntry;
                    }

                    Client.chatRestriction = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 2] * 593044647;
                    // The settings packet sends mode, filter id and restriction as one byte each,
                    // in that order.
                    packet = MiscUtil.createMapTile(Constants.chatSettings, Client.connection.cipher, 1812516180);
                    packet.buffer.writeByte(Client.chatMode * -352691883, 1095745967);
                    packet.buffer.writeByte(ColorMath.chatFilter.id * -310202133, 1629173881);
                    packet.buffer.writeByte(220873495 * Client.chatRestriction, 1805105817);
                    Client.connection.queue(packet, (byte) 1);
                    return 1;
                }
            } else if (x == 5002) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5002 pops one string and then two ints, the first int lying deeper in
                    // the stack.
                    text = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
                    ScriptStack.intCount -= 74851290;
                    value = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
                    int second = ScriptStack.intStack[1 + -1961233435 * ScriptStack.intCount];
                    packet = MiscUtil.createMapTile(Constants.report, Client.connection.cipher, 2099858081);
                    // The leading byte is the length of what follows: the encoded string plus the
                    // two single bytes after it.
                    packet.buffer.writeByte(StringUtil.encodedLength(text, (short) 256) + 2, 397423292);
                    packet.buffer.writeString(text, 1653501348);
                    // The first int is sent less one, so a script value of 1 goes out as 0.
                    packet.buffer.writeByte(value - 1, 757473011);
                    packet.buffer.writeByte(second, 1261276177);
                    Client.connection.queue(packet, (byte) 1);
                    return 1;
                }
            } else if (x == 5003) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5003 pops a group id and an index into that group.
                    ScriptStack.intCount -= 74851290;
                    value = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
                    int second = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
                    // The group from groupMap is cast and used at once; a RuntimeException here is
                    // wrapped by the catch below.
                    entry = ((Component2) EntryRegistry.groupMap.get(value)).getEntry(second, (byte) 78);
                    if (entry != null) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        } else {
                            ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = entry.id * -216410853;
                            ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = entry.level * 279680387;
                            ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = null != entry.name ? entry.name : "";
                            ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = entry.displayName != null ? entry.displayName : "";
                            ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = entry.comment != null ? entry.comment : "";
                            // The status is 1 when isPrimary holds, otherwise 2 when isSecondary
                            // holds, otherwise 0.
                            ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = entry.isPrimary(1033770680) ? 1 : (entry.isSecondary(1678594295) ? 2 : 0);
                        }
                    } else {
                        // A missing entry pushes -1, 0, three empty strings and 0. Scripts
                        // therefore always receive the same number and kinds of values.
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1;
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
                    }

                    return 1;
                }
            } else if (5004 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5004 pops one int and looks the entry up with EntryRegistry.getEntry.
                    // It pushes results in the same shape as 5003, but the first int is
                    // entry.number instead of entry.id.
                    entry = EntryRegistry.getEntry(ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435]);
                    if (entry != null) {
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 1058139231 * entry.number;
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 279680387 * entry.level;
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = entry.name != null ? entry.name : "";
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = null != entry.displayName ? entry.displayName : "";
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = null != entry.comment ? entry.comment : "";
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = entry.isPrimary(136628574) ? 1 : (entry.isSecondary(1678594295) ? 2 : 0);
                    } else {
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1;
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                        ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                        ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
                    }

                    return 1;
                }
            } else if (5005 == x) {
                // Opcode 5005 has no guard check and pushes the filter id, or -1 when no filter is
                // set.
                if (null == ColorMath.chatFilter) {
                    ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -310202133 * ColorMath.chatFilter.id;
                }

                return 1;
            } else if (5008 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5008 pops the message text and then one int, which is sent as the
                    // first byte after the length byte.
                    text = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
                    value = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
                    // Prefixes are matched against a lowercase copy, while substring cuts the
                    // original text, so the message keeps its own case. If colorPrefix3 is five
                    // characters and the text starts with it in any case, the first five
                    // characters are removed and colorCode becomes 3.
                    String lower = text.toLowerCase();
                    int colorCode = 0;
                    // Only the first matching prefix in this order is removed. If one prefix
                    // begins with another, the earlier one wins.
                    if (lower.startsWith(CommandPrefixes.colorPrefix0)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 0;
                        text = text.substring(CommandPrefixes.colorPrefix0.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix1)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 1;
                        text = text.substring(CommandPrefixes.colorPrefix1.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix2)) {
                        colorCode = 2;
                        text = text.substring(CommandPrefixes.colorPrefix2.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix3)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 3;
                        text = text.substring(CommandPrefixes.colorPrefix3.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix4)) {
                        colorCode = 4;
                        text = text.substring(CommandPrefixes.colorPrefix4.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix5)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 5;
                        text = text.substring(CommandPrefixes.colorPrefix5.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix6)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 6;
                        text = text.substring(CommandPrefixes.colorPrefix6.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix7)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 7;
                        text = text.substring(CommandPrefixes.colorPrefix7.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix8)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 8;
                        text = text.substring(CommandPrefixes.colorPrefix8.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix9)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 9;
                        text = text.substring(CommandPrefixes.colorPrefix9.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix10)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 10;
                        text = text.substring(CommandPrefixes.colorPrefix10.length());
                    } else if (lower.startsWith(CommandPrefixes.colorPrefix11)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        colorCode = 11;
                        text = text.substring(CommandPrefixes.colorPrefix11.length());
                    } else if (Client.languageId * -2057800147 != 0) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        if (lower.startsWith(CommandPrefixes.altColorPrefix0)) {
                            colorCode = 0;
                            text = text.substring(CommandPrefixes.altColorPrefix0.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix1)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 1;
                            text = text.substring(CommandPrefixes.altColorPrefix1.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix2)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 2;
                            text = text.substring(CommandPrefixes.altColorPrefix2.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix3)) {
                            colorCode = 3;
                            text = text.substring(CommandPrefixes.altColorPrefix3.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix4)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 4;
                            text = text.substring(CommandPrefixes.altColorPrefix4.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix5)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 5;
                            text = text.substring(CommandPrefixes.altColorPrefix5.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix6)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 6;
                            text = text.substring(CommandPrefixes.altColorPrefix6.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix7)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 7;
                            text = text.substring(CommandPrefixes.altColorPrefix7.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix8)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 8;
                            text = text.substring(CommandPrefixes.altColorPrefix8.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix9)) {
                            colorCode = 9;
                            text = text.substring(CommandPrefixes.altColorPrefix9.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix10)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 10;
                            text = text.substring(CommandPrefixes.altColorPrefix10.length());
                        } else if (lower.startsWith(CommandPrefixes.altColorPrefix11)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            colorCode = 11;
                            text = text.substring(CommandPrefixes.altColorPrefix11.length());
                        }
                    }

                    // Effect prefixes are matched against the text left after the color prefix. A
                    // color prefix followed by an effect prefix gives both codes, but the reverse
                    // order gives only the effect code and leaves the color prefix in the text.
                    String lowerRest = text.toLowerCase();
                    int effectCode = 0;
                    if (lowerRest.startsWith(CommandPrefixes.effectPrefix1)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        effectCode = 1;
                        text = text.substring(CommandPrefixes.effectPrefix1.length());
                    } else if (lowerRest.startsWith(CommandPrefixes.effectPrefix2)) {
                        effectCode = 2;
                        text = text.substring(CommandPrefixes.effectPrefix2.length());
                    } else if (lowerRest.startsWith(CommandPrefixes.effectPrefix3)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        effectCode = 3;
                        text = text.substring(CommandPrefixes.effectPrefix3.length());
                    } else if (lowerRest.startsWith(CommandPrefixes.effectPrefix4)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        effectCode = 4;
                        text = text.substring(CommandPrefixes.effectPrefix4.length());
                    } else if (lowerRest.startsWith(CommandPrefixes.effectPrefix5)) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        effectCode = 5;
                        text = text.substring(CommandPrefixes.effectPrefix5.length());
                    } else if (Client.languageId * -2057800147 != 0) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        if (lowerRest.startsWith(CommandPrefixes.altEffectPrefix1)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            effectCode = 1;
                            text = text.substring(CommandPrefixes.altEffectPrefix1.length());
                        } else if (lowerRest.startsWith(CommandPrefixes.altEffectPrefix2)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            effectCode = 2;
                            text = text.substring(CommandPrefixes.altEffectPrefix2.length());
                        } else if (lowerRest.startsWith(CommandPrefixes.altEffectPrefix3)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            effectCode = 3;
                            text = text.substring(CommandPrefixes.altEffectPrefix3.length());
                        } else if (lowerRest.startsWith(CommandPrefixes.altEffectPrefix4)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            effectCode = 4;
                            text = text.substring(CommandPrefixes.altEffectPrefix4.length());
                        } else if (lowerRest.startsWith(CommandPrefixes.altEffectPrefix5)) {
                            if (guard >= -1157123655) {
                                throw new IllegalStateException();
                            }

                            effectCode = 5;
                            text = text.substring(CommandPrefixes.altEffectPrefix5.length());
                        }
                    }

                    // The first byte is a placeholder for the length; it is overwritten once the
                    // body is written.
                    Buffer messagePacket = MiscUtil.createMapTile(Constants.chatMessage, Client.connection.cipher, -1290420);
                    messagePacket.buffer.writeByte(0, 1890291231);
                    // start marks where the body begins, just after the placeholder, so the length
                    // covers the int, both codes and the text, but not the placeholder.
                    int start = 1093285509 * messagePacket.buffer.offset;
                    messagePacket.buffer.writeByte(value, 339135420);
                    messagePacket.buffer.writeByte(colorCode, 1069286767);
                    messagePacket.buffer.writeByte(effectCode, 869835473);
                    ByteBufferReader.writeText(messagePacket.buffer, text, (byte) 100);
                    // Writes the number of body bytes into the placeholder.
                    messagePacket.buffer.writeByteLength(messagePacket.buffer.offset * 1093285509 - start, 1325272387);
                    Client.connection.queue(messagePacket, (byte) 1);
                    return 1;
                }
            } else if (5009 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5009 pops two strings at once; the recipient is the deeper one and
                    // the message text the top one.
                    ScriptCounters.stringCount -= -1304630154;
                    String recipient = ScriptStack.stringStack[ScriptCounters.stringCount * 1708585715];
                    text = ScriptStack.stringStack[1708585715 * ScriptCounters.stringCount + 1];
                    packet = MiscUtil.createMapTile(Constants.privateMessage, Client.connection.cipher, 890553511);
                    // A two-byte placeholder, filled by writeShortLength with the size of the
                    // recipient plus the text.
                    packet.buffer.writeShort(0, -802004209);
                    int start = packet.buffer.offset * 1093285509;
                    packet.buffer.writeString(recipient, 474728098);
                    ByteBufferReader.writeText(packet.buffer, text, (byte) 100);
                    packet.buffer.writeShortLength(1093285509 * packet.buffer.offset - start, -1030510523);
                    Client.connection.queue(packet, (byte) 1);
                    return 1;
                }
            } else if (x == 5015) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    text = "";
                    // The name stays empty when there is no local player or the player has no
                    // nameInfo.
                    if (null != Client.localPlayer && null != Client.localPlayer.username) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        text = Client.localPlayer.username.getName((byte) -24);
                    }

                    ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = text;
                    return 1;
                }
            } else if (x == 5016) {
                // Opcode 5016 has no guard check and pushes the chat restriction set by 5001.
                ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = Client.chatRestriction * 220873495;
                return 1;
            } else if (x == 5017) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    value = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
                    // The array and the push slot are fixed before the lookup, and the size is
                    // stored into that slot afterwards.
                    int[] intStack = ScriptStack.intStack;
                    int index = (ScriptStack.intCount -= 2110058003) * -1961233435 - 1;
                    Component2 group = (Component2) EntryRegistry.groupMap.get(value);
                    int size;
                    // A group id missing from groupMap reports size 0 rather than failing.
                    if (null == group) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        size = 0;
                    } else {
                        size = group.getSize(8454016);
                    }

                    intStack[index] = size;
                    return 1;
                }
            } else if (5018 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    value = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
                    // Opcode 5018 pops one int and pushes whatever CallResolver.resolve returns
                    // for it.
                    ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = CallResolver.resolve(value, 1297107509);
                    return 1;
                }
            } else if (5019 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    value = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
                    int parentSlot;
                    if ((entry = (ComponentEntry) EntryRegistry.entries.get(value)) == null) {
                        if (guard >= -1157123655) {
                            throw new IllegalStateException();
                        }

                        parentSlot = -1;
                    } else {
                        // Pushes -1 both for an unknown id and for an entry whose parent is the
                        // registry's sentinel root; otherwise pushes the parent's slot.
                        parentSlot = EntryRegistry.sentinel.head == entry.parent ? -1 : -216410853 * ((ComponentEntry) entry.parent).id;
                    }

                    ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = parentSlot;
                    return 1;
                }
            } else if (5020 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // Opcode 5020 pops one string and hands it unchanged to
                    // CommandHandler.execute.
                    CommandHandler.execute(ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], (byte) 54);
                    return 1;
                }
            } else if (x == 5021) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    // The stored filter text is lowercased and trimmed, so 5022 returns this
                    // normalised form rather than the string the script gave.
                    Client.filterText = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715].toLowerCase().trim();
                    return 1;
                }
            } else if (5022 == x) {
                if (guard >= -1157123655) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = Client.filterText;
                    return 1;
                }
            } else {
                // Pops and pushes nothing, letting the caller try other handlers for the opcode.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "g.a(" + ')');
        }
    }
}
