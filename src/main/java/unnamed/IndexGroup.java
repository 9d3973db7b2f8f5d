/*
 * Holds five named world-map group handles and three static routines of the client: opening the
 * shared random.dat store, answering a range of script opcodes, and stepping the startup loader.
 * processLoadingState is called repeatedly, and each call handles the single stage chosen by
 * Client.clientState. A stage writes a message to ObjectSlot.cache and a value to
 * ObjectSlot.loadingProgress, and it assigns the next state only when its work is complete, so
 * later stages read fields that earlier stages filled. processMapPacket decodes one region update
 * from Client.connection.buffer by TerrainData kind. It applies the update to scene objects,
 * projectiles, graphics, ground items, queued sounds or a player.
 */
package unnamed;

import java.awt.FontMetrics;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Instances carry only a name. The static instances are created once in the static initializer,
 * and details.name is the group that loading stage 140 checks before it builds the world map
 * loader.
 */
public class IndexGroup {

    /**
     * Group name passed to archive lookups such as isGroupReady and getGroupProgress; it is
     * assigned once in the constructor and never changed.
     */
    public final String name;

    static final int archiveIdA = 19;
    static final int archiveIdB = 106;
    static final int archiveIdC = 37;
    static final int archiveIdD = 72;
    /**
     * All five are assigned in the static block below, so they exist before any static method of
     * this class can run.
     */
    public static final IndexGroup details;
    public static final IndexGroup compositeMap;
    public static final IndexGroup compositeTexture;
    public static final IndexGroup area;
    public static final IndexGroup labels;

    static {
        // Each literal becomes the name field and is the key later handed to group lookups on the
        // world map archive.
        details = new IndexGroup("details");
        compositeMap = new IndexGroup("compositemap");
        compositeTexture = new IndexGroup("compositetexture");
        area = new IndexGroup("area");
        labels = new IndexGroup("labels");
    }

    static FontMetrics fontMetrics;

    static byte[][] scratchBuffers;

    /**
     * Created in loading stage 90 and polled in stage 100. It is null until stage 90 has run, and
     * the state order guarantees that stage 100 comes after it.
     */
    static TextureProvider spriteTable;

    /**
     * Sets CacheStore.randomFile to a CachedFileStore over a file named random.dat. It uses the
     * file in TimeFormatter.homeDirectory if that file exists; otherwise it searches the folder
     * and base directory combinations and takes the first match. If nothing is found, it creates
     * the home-directory file and opens that. An IOException anywhere leaves randomFile unchanged,
     * while runtime exceptions are wrapped. someHash must be above 1397526973, or the guards on
     * the search path throw IllegalStateException.
     */
    static void openCacheFile(int someHash) {
        try {
            try {
                // The home-directory candidate. The creation fallback further down reuses this
                // same File, even after other directories have been searched.
                File randomFile = new File(TimeFormatter.homeDirectory, "random.dat");
                if (!randomFile.exists()) {
                    // The labelled loop lets the first hit in the inner loop end both loops.
                    // Folder names form the outer loop, so every base directory is tried with
                    // folderNames[0] before folderNames[1] is considered.
                    outer:
                    for (int dirIndex = 0; dirIndex < CacheDirectories.folderNames.length; ++dirIndex) {
                        {
                            if (someHash <= 1397526973)
                                throw new IllegalStateException();
                            for (int baseIndex = 0; baseIndex < CacheStore.baseDirectories.length; ++baseIndex) {
                                if (someHash <= 1397526973)
                                    throw new IllegalStateException();
                                // The path is plain string concatenation with no separator between
                                // the base directory and the folder name. A separator is placed
                                // only before the file name.
                                File candidate = new File(CacheStore.baseDirectories[baseIndex] + CacheDirectories.folderNames[dirIndex] + File.separatorChar + "random.dat");
                                if (candidate.exists()) {
                                    if (someHash <= 1397526973)
                                        throw new IllegalStateException();
                                    // The store is opened read-write with the same arguments (25L,
                                    // then 24 and 0) as the other two construction sites, so all
                                    // paths yield an equivalent store.
                                    CacheStore.randomFile = new CachedFileStore(new RandomFileAccess(candidate, "rw", 25L), 24, 0);
                                    break outer;
                                }
                            }
                        }
                    }
                } else {
                    CacheStore.randomFile = new CachedFileStore(new RandomFileAccess(randomFile, "rw", 25L), 24, 0);
                }

                // Reached when neither the home file nor any searched candidate was opened. The
                // code then creates random.dat in the home directory.
                if (null == CacheStore.randomFile) {
                    if (someHash <= 1397526973)
                        throw new IllegalStateException();
                    // Mode rw creates the file if it is absent. Reading one byte and writing it
                    // back at offset 0 then leaves at least one byte in the file. On an empty file
                    // read returns -1, and write keeps only the low eight bits, so the byte 0xFF
                    // is written.
                    RandomAccessFile raf = new RandomAccessFile(randomFile, "rw");
                    int firstByte = raf.read();
                    raf.seek(0L);
                    raf.write(firstByte);
                    raf.seek(0L);
                    raf.close();
                    // Reopened through the same wrapper as the other paths, now that the file is
                    // known to exist.
                    CacheStore.randomFile = new CachedFileStore(new RandomFileAccess(randomFile, "rw", 25L), 24, 0);
                }
            } catch (IOException ignored) {
                // I/O failures leave the random file unset
            }

        } catch (RuntimeException e) {
            // The inner IOException handler means only unchecked exceptions reach this point. They
            // are rethrown through ErrorWrapper.wrap with a fixed tag string, the same pattern as
            // the other methods here.
            throw ErrorWrapper.wrap(e, "aw.u(" + ')');
        }
    }

    /**
     * Handles script opcodes 3903 to 3926, except 3909. Arguments are read from
     * ScriptState.intStack, and results are stored on the int stack or the string stack. Returns 1
     * when the opcode was handled and 2 when it matched none of these. Opcodes 3903 to 3913 read a
     * field or state of Client.entryInfos[index]. Opcodes 3914 to 3918 set overlay entry flags, and
     * 3919 to 3926 query Interface.overlay.entries. flag is never read, and most branches throw
     * unless someLoopCounter exceeds 118.
     */
    static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, byte someLoopCounter) {
        try {
            int index;
            if (3903 == opcode) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                // Takes the record index argument from the int stack. No bounds or null check is
                // made, so an index with no record raises an exception that the catch below
                // rewraps.
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                // The result goes into the slot one below the readjusted pointer, which is the
                // stack position the next reader takes it from.
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = Client.entryInfos[index].getLevel((byte) 63);
                return 1;
            } else if (opcode == 3904) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                // Opcodes 3904 to 3908 follow the same pattern as 3903. They differ only in which
                // record field is read and in the factor it is multiplied by before being stored.
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = Client.entryInfos[index].sizeC * -505500629;
                return 1;
            } else if (3905 == opcode) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = Client.entryInfos[index].sizeB * 1231470581;
                return 1;
            } else if (opcode == 3906) {
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = Client.entryInfos[index].sizeA * 528031905;
                return 1;
            } else if (opcode == 3907) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = -1404264417 * Client.entryInfos[index].health;
                return 1;
            } else if (opcode == 3908) {
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = Client.entryInfos[index].direction * -1551136007;
                return 1;
            } else if (3910 == opcode) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                // getState yields a small code. 3910 stores 1 for state 0, 3911 for state 2, 3912
                // for state 5 and 3913 for state 1, and each stores 0 otherwise. The argument
                // passed to getState differs at each call.
                int state = Client.entryInfos[index].getState(-1516792528);
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = state == 0 ? 1 : 0;
                return 1;
            } else if (3911 == opcode) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                int state = Client.entryInfos[index].getState(-1351294277);
                int[] intStack = ScriptState.intStack;
                // The result slot is computed before the comparison, so the stack pointer moves
                // even if the guard inside the comparison then throws.
                int slot = (ScriptState.intCount -= 2110058003) * -1961233435 - 1;
                int result;
                if (2 == state) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            } else if (opcode == 3912) {
                if (someLoopCounter <= 118)
                    throw new IllegalStateException();
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                int state = Client.entryInfos[index].getState(-890794497);
                ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = 5 == state ? 1 : 0;
                return 1;
            } else if (opcode == 3913) {
                index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                int state = Client.entryInfos[index].getState(-1260495679);
                int[] intStack = ScriptState.intStack;
                int slot = (ScriptState.intCount -= 2110058003) * -1961233435 - 1;
                int result;
                if (state == 1) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            } else {
                if (opcode == 3914) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    boolean enabled;
                    // Only exactly 1 counts as enabled; any other value, such as 0, 2 or -1, gives
                    // false.
                    if (ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435] == 1) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    // The argument is consumed even when there is no overlay, so the stack stays
                    // balanced whether or not a flag is set.
                    if (null != Interface.overlay)
                        Interface.overlay.setEntryFlag(ObjectCache.FLAG_A, enabled, (byte) 48);

                    return 1;
                }
                if (opcode == 3915) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    boolean enabled = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435] == 1;
                    if (null != Interface.overlay) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        Interface.overlay.setEntryFlag(ObjectCache.FLAG_B, enabled, (byte) 70);
                    }

                    return 1;
                }
                if (3916 == opcode) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    // 3916 takes two arguments with one pointer adjustment. The enabled flag is
                    // read at the resulting slot and the visible flag at the slot above it.
                    ScriptState.intCount -= 74851290;
                    boolean enabled;
                    if (ScriptState.intStack[(ScriptState.intCount * -1961233435)] == 1) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    boolean visible;
                    if (ScriptState.intStack[(ScriptState.intCount * -1961233435 + 1)] == 1) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        visible = true;
                    } else {
                        visible = false;
                    }
                    if (null != Interface.overlay) {
                        // Client.roomInfo.visible is written only when an overlay exists and is
                        // set before setEntryFlag is called for that same entry. Without an
                        // overlay, both arguments are simply discarded.
                        Client.roomInfo.visible = visible;
                        Interface.overlay.setEntryFlag(Client.roomInfo, enabled, (byte) 106);
                    }

                    return 1;
                }
                if (3917 == opcode) {
                    boolean enabled = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435] == 1;
                    if (null != Interface.overlay) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        Interface.overlay.setEntryFlag(ObjectCache.FLAG_C, enabled, (byte) 120);
                    }

                    return 1;
                }
                if (opcode == 3918) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    boolean enabled;
                    if (ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435] == 1) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    if (null != Interface.overlay) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        Interface.overlay.setEntryFlag(ObjectCache.FLAG_D, enabled, (byte) 34);
                    }

                    return 1;
                }
                if (opcode == 3919) {
                    int[] intStack = ScriptState.intStack;
                    // 3919 takes no argument. The result slot is computed first, then filled with
                    // the entry count, or with 0 when there is no overlay.
                    int slot = (ScriptState.intCount -= 2110058003) * -1961233435 - 1;
                    int count;
                    if (null == Interface.overlay) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        count = 0;
                    } else {
                        count = Interface.overlay.entries.size();
                    }
                    intStack[slot] = count;
                    return 1;
                }
                if (opcode == 3920) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                    // Unlike 3919, the entry opcodes do not test Interface.overlay for null. An
                    // index outside 0 to size-1 makes the list lookup throw, which surfaces as a
                    // wrapped runtime error.
                    CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                    ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = -939579551 * entry.index;
                    return 1;
                } else if (opcode == 3921) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                    CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                    // String results use ScriptState.stringStack, but its pointer is kept in
                    // ScriptCounters rather than ScriptState.
                    ScriptState.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = entry.describe(1695060368);
                    return 1;
                } else if (3922 == opcode) {
                    index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                    CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                    // 3922 stores the entry's name, while 3921 stores its describe text. Both
                    // write to the string stack in the same way.
                    ScriptState.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = entry.name(-1459489481);
                    return 1;
                } else if (opcode == 3923) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                    CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                    // The elapsed time is the current time from Buffer2.now minus the global start
                    // time and the entry's own start time. The divisions below treat the result as
                    // milliseconds.
                    long elapsed = Buffer2.currentTime(604838575) - 6136871153165894453L * GraphicsObject.startTime - 3949284830848608531L * entry.startTime;
                    // Elapsed time is split into hours, minutes and seconds with truncating
                    // division. For example, 3723000 gives hours 1, minutes 2 and seconds 3.
                    int hours = (int) (elapsed / 3600000L);
                    int minutes = (int) ((elapsed - hours * 3600000) / 60000L);
                    int seconds = (int) ((elapsed - 3600000 * hours - 60000 * minutes) / 1000L);
                    // Minutes and seconds are printed as tens digit then units digit, so they are
                    // always two digits, while hours are not padded. The example above becomes
                    // 1:02:03.
                    String formatted = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
                    ScriptState.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = formatted;
                    return 1;
                } else if (3924 == opcode) {
                    if (someLoopCounter <= 118)
                        throw new IllegalStateException();
                    index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                    CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                    // 3924, 3925 and 3926 store sizeA, sizeB and sizeC of the entry's info, each
                    // after its own factor.
                    ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = 528031905 * entry.info.sizeA;
                    return 1;
                } else if (opcode == 3925) {
                    index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                    CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                    ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = 1231470581 * entry.info.sizeB;
                    return 1;
                } else {
                    if (opcode == 3926) {
                        if (someLoopCounter <= 118)
                            throw new IllegalStateException();
                        index = ScriptState.intStack[(ScriptState.intCount -= -2110058003) * -1961233435];
                        CameraY entry = (CameraY) Interface.overlay.entries.get(index);
                        ScriptState.intStack[(ScriptState.intCount -= 2110058003) * -1961233435 - 1] = -505500629 * entry.info.sizeC;
                        return 1;
                    }
                    // Any other opcode, including 3909, leaves both stacks untouched and returns
                    // 2.
                    return 2;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aw.t(" + ')');
        }
    }

    /**
     * Package-private constructor that only records the name; the five static groups are the
     * instances this class makes.
     */
    IndexGroup(String name) {
        try {
            this.name = name;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aw.<init>(" + ')');
        }
    }

    /**
     * Runs one step of startup for the stage found by multiplying Client.clientState by
     * 1766129571. The stages are 0, 20, 30, 40, 45, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140
     * and 150. A stage still waiting on data only updates the message and progress value, so it is
     * retried on the next call. When it completes, it assigns the next stored state value. An
     * unrecognised stage does nothing. someLoopCounter must exceed 2, or branches throw or return
     * early.
     */
    static void processLoadingState(byte someLoopCounter) {
        try {
            if (0 == Client.clientState * 1766129571) {
                // Builds the scene renderer over SceneData.tileHeights with 4 levels of 104 by 104
                // tiles. That is the same 104 tile bound processMapPacket checks updates against.
                SceneArea.renderer = new SceneRenderer(4, 104, 104, SceneData.tileHeights);
                // Creates one 104 by 104 collision map for each of the 4 levels used by the
                // renderer.
                for (int i = 0; i < 4; ++i) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    Client.collisionMaps[i] = new CollisionMap(104, 104);
                }

                // Allocates the 512 by 512 buffer stored in Painter.buffer. Like the renderer, it
                // is allocated only once, in stage 0.
                Painter.buffer = new Bitmap2D(512, 512);
                ObjectSlot.cache = LoadingMessages.initialMessage;
                ObjectSlot.loadingProgress = -510249277;
                Client.clientState = -847286052;
            } else if (20 == Client.clientState * 1766129571) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Nine viewport values. For step s, the sine table index is 143 + 32s (143 up to
                // 399), and the scale is 3 times that plus 600, which is 1029 + 96s.
                int[] zoomValues = new int[9];

                for (int step = 0; step < 9; ++step) {
                    if (someLoopCounter <= 2)
                        return;

                    int angle = 128 + step * 32 + 15;
                    int scale = angle * 3 + 600;
                    int sine = TrigTables.sine[angle];
                    // Each value is scale times sine, shifted right 16 bits, which floors the
                    // product divided by 65536. Step 0 uses sine[143] times 1029.
                    zoomValues[step] = scale * sine >> 16;
                }

                SceneRenderer.setupViewport(zoomValues, 500, 800, 512, 334);
                ObjectSlot.cache = LoadingMessages.viewportMessage;
                ObjectSlot.loadingProgress = -1020498554;
                Client.clientState = -1270929078;
            } else if (1766129571 * Client.clientState == 30) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Opens archives 0 to 16 in order into the static fields that later stages read.
                // The boolean arguments are false, true, true except for archives 2 and 13 (true,
                // false, true) and 5, 6 and 16 (true, true, true). Nothing waits here; readiness
                // is measured in stage 40.
                PriorityKind.cache = ArchiveLoader.openArchive(0, false, true, true, (byte) 95);
                ArchiveSet.skeletons = ArchiveLoader.openArchive(1, false, true, true, (byte) 43);
                TaskPool.shared = ArchiveLoader.openArchive(2, true, false, true, (byte) 82);
                Palette.archive3 = ArchiveLoader.openArchive(3, false, true, true, (byte) 113);
                Sounds.soundFx = ArchiveLoader.openArchive(4, false, true, true, (byte) 101);
                CacheIndex.maps = ArchiveLoader.openArchive(5, true, true, true, (byte) 117);
                GroundItem.musicTracks = ArchiveLoader.openArchive(6, true, true, true, (byte) 44);
                GraphicsHelper.cacheHandle = ArchiveLoader.openArchive(7, false, true, true, (byte) 83);
                MenuHolder.sprites = ArchiveLoader.openArchive(8, false, true, true, (byte) 44);
                Model2.models = ArchiveLoader.openArchive(9, false, true, true, (byte) 85);
                WidgetHolder.fonts = ArchiveLoader.openArchive(10, false, true, true, (byte) 19);
                EntryLookup.musicJingles = ArchiveLoader.openArchive(11, false, true, true, (byte) 55);
                Client.cachedArchive = ArchiveLoader.openArchive(12, false, true, true, (byte) 105);
                SceneData.musicTracks2 = ArchiveLoader.openArchive(13, true, false, true, (byte) 31);
                ClientStateHelper.musicSamples = ArchiveLoader.openArchive(14, false, true, true, (byte) 84);
                SharedAssets.reader = ArchiveLoader.openArchive(15, false, true, true, (byte) 7);
                CameraX.world = ArchiveLoader.openArchive(16, true, true, true, (byte) 73);
                ObjectSlot.cache = LoadingMessages.archivesOpenedMessage;
                ObjectSlot.loadingProgress = -2040997108;
                Client.clientState = -1694572104;
            } else if (Client.clientState * 1766129571 == 40) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                int percent = 0;
                // Weighted total of all seventeen archives, using weights 4, 4, 2, 2, 6, 4, 2, 58
                // and then 2 for each of the rest. The weights sum to 100. Each term truncates on
                // its own, so a value below 100 loses at least one point. For example, archive 0
                // at 99 adds 3, not 3.96. The total therefore reaches exactly 100 only when every
                // archive reports 100.
                percent += PriorityKind.cache.getProgress((byte) 75) * 4 / 100 + ArchiveSet.skeletons.getProgress((byte) 43) * 4 / 100 + TaskPool.shared.getProgress((byte) 60) * 2 / 100 + Palette.archive3.getProgress((byte) 97) * 2 / 100 + Sounds.soundFx.getProgress((byte) -60) * 6 / 100 + CacheIndex.maps.getProgress((byte) 21) * 4 / 100 + GroundItem.musicTracks.getProgress((byte) -70) * 2 / 100 + GraphicsHelper.cacheHandle.getProgress((byte) 26) * 58 / 100 + MenuHolder.sprites.getProgress((byte) 82) * 2 / 100 + Model2.models.getProgress((byte) -40) * 2 / 100 + WidgetHolder.fonts.getProgress((byte) 28) * 2 / 100 + EntryLookup.musicJingles.getProgress((byte) -104) * 2 / 100 + Client.cachedArchive.getProgress((byte) -8) * 2 / 100 + SceneData.musicTracks2.getProgress((byte) 71) * 2 / 100 + ClientStateHelper.musicSamples.getProgress((byte) -25) * 2 / 100 + SharedAssets.reader.getProgress((byte) 82) * 2 / 100 + CameraX.world.getProgress((byte) -93) * 2 / 100;
                if (100 != percent) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    // A zero total keeps whatever message was shown before; only the progress
                    // value is written.
                    if (percent != 0) {
                        if (someLoopCounter <= 2)
                            throw new IllegalStateException();

                        ObjectSlot.cache = LoadingMessages.checkingArchivesPrefix + percent + "%";
                    }

                    ObjectSlot.loadingProgress = 1233471634;
                } else {
                    // Once every archive is complete, labels are registered for eleven of them.
                    // Archives 2, 3, 9, 10, 12 and 13 get no label.
                    ArchiveLabels.load(PriorityKind.cache, "Animations", 2071314705);
                    ArchiveLabels.load(ArchiveSet.skeletons, "Skeletons", -1236942081);
                    ArchiveLabels.load(Sounds.soundFx, "Sound FX", -2085145407);
                    ArchiveLabels.load(CacheIndex.maps, "Maps", -1634784952);
                    ArchiveLabels.load(GroundItem.musicTracks, "Music Tracks", 1725658571);
                    ArchiveLabels.load(GraphicsHelper.cacheHandle, "Models", 920557913);
                    ArchiveLabels.load(MenuHolder.sprites, "Sprites", -749931524);
                    ArchiveLabels.load(EntryLookup.musicJingles, "Music Jingles", 1786777642);
                    ArchiveLabels.load(ClientStateHelper.musicSamples, "Music Samples", 2093879831);
                    ArchiveLabels.load(SharedAssets.reader, "Music Patches", 1404017034);
                    ArchiveLabels.load(CameraX.world, "World Map", -578042915);
                    ObjectSlot.cache = LoadingMessages.archivesReady;
                    ObjectSlot.loadingProgress = 1233471634;
                    Client.clientState = 241090031;
                }
            } else if (1766129571 * Client.clientState == 45) {
                if (someLoopCounter <= 2)
                    return;

                boolean fullQuality;
                // fullQuality is simply the inverse of Client.lowDetail. It is the only input to
                // audio setup that varies between runs.
                if (!Client.lowDetail) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    fullQuality = true;
                } else {
                    fullQuality = false;
                }

                // Audio is initialised at 22050 before any stream opens. Stream 0 then feeds the
                // AudioBuffer configured just above, and stream 1 feeds a new SoundStream.
                MapEffect.setSampleRate(22050, fullQuality, 2, -1337565581);
                AudioBuffer audioBuffer = new AudioBuffer();
                audioBuffer.configure(9, 128, 2070435347);
                NetworkSender.audioStream = BufferedStream.open(Client.platform, 0, 22050, 30833833);
                NetworkSender.audioStream.setSource(audioBuffer, -1537187837);
                // The patch, sample and sound archives opened in stage 30 are copied into the
                // static fields the audio code reads, along with the same AudioBuffer attached to
                // stream 0.
                Archive patchArchive = SharedAssets.reader;
                Archive sampleArchive = ClientStateHelper.musicSamples;
                Archive soundArchive = Sounds.soundFx;
                FrameFactory.patchArchive = patchArchive;
                Keyboard.sampleArchive = sampleArchive;
                Keyboard.soundArchive = soundArchive;
                Keyboard.audioBuffer = audioBuffer;
                Base.secondaryStream = BufferedStream.open(Client.platform, 1, 2048, -817707269);
                SharedAssets.soundStream = new SoundStream();
                Base.secondaryStream.setSource(SharedAssets.soundStream, -1441806026);
                EntryLookup.mixer = new SoundMixer(22050, AudioDevice.sampleRate * -2011144979);
                ObjectSlot.cache = LoadingMessages.audioReady;
                ObjectSlot.loadingProgress = 723222357;
                Client.clientState = -2118215130;
                // The font loader must exist before stage 50, which calls it on every pass. It
                // reads the sprite archive and archive 13.
                ObjectCache.fontLoader = new FontLoader(MenuHolder.sprites, SceneData.musicTracks2);
            } else if (50 == Client.clientState * 1766129571) {
                // fontCount is the number of FontName values. The loader is asked again on every
                // pass, and the stage finishes only when the returned map holds all of them; for
                // example, 3 of 4 shows 75%.
                int fontCount = FontName.values((byte) 106).length;
                Client.fonts = ObjectCache.fontLoader.load(FontName.values((byte) 71), (byte) -33);
                if (Client.fonts.size() < fontCount) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ObjectSlot.cache = LoadingMessages.loadingFontsPrefix + Client.fonts.size() * 100 / fontCount + "%";
                    ObjectSlot.loadingProgress = 212973080;
                } else {
                    // The three fonts are taken from the map by key and cast. Stage 70 reads
                    // primaryFont and stage 140 reads tertiaryFont, so both depend on this stage
                    // having completed.
                    Client.primaryFont = (GameFont) Client.fonts.get(FontName.primary);
                    Base.secondaryFont = (GameFont) Client.fonts.get(FontName.secondary);
                    GraphicsTarget.tertiaryFont = (GameFont) Client.fonts.get(FontName.tertiary);
                    CoordinateUtil.world = new WorldView(true);
                    FontLoader.share(Client.fonts);
                    ObjectSlot.cache = LoadingMessages.fontsReady;
                    ObjectSlot.loadingProgress = 212973080;
                    Client.clientState = 1753109140;
                }
            } else if (60 == Client.clientState * 1766129571) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Progress is 100 * loaded / required with truncation, so 2 of 3 shows 66%.
                // MouseFocusHandler.changeState(5, ...) runs only once everything required is
                // loaded.
                int loaded = Palette.countLoaded(WidgetHolder.fonts, MenuHolder.sprites, -1700861018);
                int required = ClientSettings.requiredCount(-1543564143);
                if (loaded < required) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ObjectSlot.cache = LoadingMessages.loadingTitlePrefix + 100 * loaded / required + "%";
                    ObjectSlot.loadingProgress = -807525474;
                } else {
                    ObjectSlot.cache = LoadingMessages.titleReady;
                    ObjectSlot.loadingProgress = -807525474;
                    MouseFocusHandler.setGameState(5, 537461702);
                    Client.clientState = 1329466114;
                }
            } else if (70 == Client.clientState * 1766129571) {
                // Every definition loader below needs the config archive (archive 2), so nothing
                // is initialised until it is ready.
                if (!TaskPool.shared.isReady(758366307)) {
                    if (someLoopCounter <= 2)
                        return;

                    ObjectSlot.cache = LoadingMessages.loadingConfigPrefix + TaskPool.shared.getProgressAlt(1226405037) + "%";
                    ObjectSlot.loadingProgress = -1828024028;
                } else {
                    // Hands the config archive, and where needed the model, animation and skeleton
                    // archives, to each definition type. Order matters wherever a line reads a
                    // field set earlier. CameraPitch.configArchive must be assigned before its
                    // file count is taken, and Location.configArchive before
                    // Something.definitionCount.
                    GraphicsHelper.setResourceSource(TaskPool.shared, 1802927852);
                    LinkedNode.initialize(TaskPool.shared, -1743479306);
                    Sounds3.initialize(TaskPool.shared, GraphicsHelper.cacheHandle, -1839091252);
                    Archive definitionArchive = TaskPool.shared;
                    Archive modelArchive = GraphicsHelper.cacheHandle;
                    boolean lowDetail = Client.lowDetail;
                    Model2.configArchive = definitionArchive;
                    ObjectDefinitions.modelArchive = modelArchive;
                    Model2.lowDetail = lowDetail;
                    Archive renderConfigArchive = TaskPool.shared;
                    Archive renderModelArchive = GraphicsHelper.cacheHandle;
                    RenderModel.archive = renderConfigArchive;
                    RenderModel.modelArchive = renderModelArchive;
                    Archive2.configArchive = TaskPool.shared;
                    Archive itemConfigArchive = TaskPool.shared;
                    Archive itemModelArchive = GraphicsHelper.cacheHandle;
                    boolean optionFlag = Client.isMembers;
                    GameFont font = Client.primaryFont;
                    CameraPitch.configArchive = itemConfigArchive;
                    CameraPitch.modelArchive = itemModelArchive;
                    CameraPitch.optionFlag = optionFlag;
                    // Counts the files in group 10 of the config archive. The group number is an
                    // archive index, not a definition count.
                    Component2.definitionCount = CameraPitch.configArchive.getFileCount(10, 180707885) * -2025181031;
                    CameraPitch.font = font;
                    Archive sequenceConfigArchive = TaskPool.shared;
                    Archive animationArchive = PriorityKind.cache;
                    Archive skeletonArchive = ArchiveSet.skeletons;
                    SequenceDefinition.configArchive = sequenceConfigArchive;
                    SequenceDefinition.animationArchive = animationArchive;
                    SequenceDefinition.skeletonArchive = skeletonArchive;
                    Archive objectConfigArchive = TaskPool.shared;
                    Archive objectModelArchive = GraphicsHelper.cacheHandle;
                    ObjectDefinition.configArchive = objectConfigArchive;
                    ObjectDefinition.modelArchive = objectModelArchive;
                    BitFieldDefinition.archive = TaskPool.shared;
                    Location.configArchive = TaskPool.shared;
                    // Counts the files in group 16 in the same way, through the archive just
                    // stored in Location.configArchive.
                    Something.definitionCount = Location.configArchive.getFileCount(16, 218222181) * -2098567785;
                    MovementController.init(Palette.archive3, GraphicsHelper.cacheHandle, MenuHolder.sprites, SceneData.musicTracks2, (short) 22982);
                    ConfigSetup.initialize(TaskPool.shared, (byte) -42);
                    ConfigHolder.configArchive = TaskPool.shared;
                    FaceNormal.initialize(TaskPool.shared, 1157214039);
                    Sounds3.configArchive = TaskPool.shared;
                    Sounds4.configArchive = TaskPool.shared;
                    WidgetHolder.state = new WidgetState();
                    Items.initialize(TaskPool.shared, MenuHolder.sprites, SceneData.musicTracks2, 1897264020);
                    ObjectDefinition3.setLoaders(TaskPool.shared, MenuHolder.sprites);
                    Sounds5.initialize(TaskPool.shared, MenuHolder.sprites, (byte) 15);
                    Archive configArchive = TaskPool.shared;
                    ItemTypes.spriteArchive = MenuHolder.sprites;
                    // This is the same archive that passed the readiness check at the top of this
                    // stage, so the decode loop in the else branch is the path taken.
                    if (!configArchive.isReady(1297481325)) {
                        if (someLoopCounter <= 2)
                            throw new IllegalStateException();
                    } else {
                        ItemTypes.count = configArchive.getFileCount(35, -1585275189) * 381061323;
                        // The array is sized by the group 35 file count. Ids with no file data
                        // stay null, so readers of ItemTypes.definitions must expect null slots.
                        ItemTypes.definitions = new ItemTypes[ItemTypes.count * 238787811];

                        for (int id = 0; id < 238787811 * ItemTypes.count; ++id) {
                            if (someLoopCounter <= 2)
                                throw new IllegalStateException();

                            byte[] data = configArchive.getFileData(35, id, 1818456524);
                            if (data != null) {
                                if (someLoopCounter <= 2)
                                    throw new IllegalStateException();

                                // Each definition is built with its id, decoded from a Buffer2
                                // over the file bytes, and only then given postDecode.
                                ItemTypes.definitions[id] = new ItemTypes(id);
                                ItemTypes.definitions[id].decode(new Buffer2(data), 248610403);
                                ItemTypes.definitions[id].postDecode(1083458707);
                            }
                        }
                    }

                    ObjectSlot.cache = LoadingMessages.configReady;
                    ObjectSlot.loadingProgress = -1828024028;
                    Client.clientState = 905823088;
                }
            } else if (80 == Client.clientState * 1766129571) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Each of the eleven sprite fields is requested only while it is null. A field
                // already set counts toward doneCount, so sprites loaded on one pass are counted
                // on the next. The stage therefore needs at least two calls, and a load that gives
                // null is simply retried.
                int doneCount = 0;
                if (null == Decoration.compass) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    Decoration.compass = Sprites.loadSprite(MenuHolder.sprites, "compass", "", -1573456149);
                } else {
                    ++doneCount;
                }

                if (MapEdgeHolder.mapEdge == null) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    MapEdgeHolder.mapEdge = Sprites.loadSprite(MenuHolder.sprites, "mapedge", "", -1180219858);
                } else {
                    ++doneCount;
                }

                if (null == MapSceneHolder.mapScene) {
                    if (someLoopCounter <= 2)
                        return;

                    MapSceneHolder.mapScene = Scene.loadSpriteSet(MenuHolder.sprites, "mapscene", "", 2135043627);
                } else {
                    ++doneCount;
                }

                if (null == SoftwareRenderer.skullIcons) {
                    if (someLoopCounter <= 2)
                        return;

                    SoftwareRenderer.skullIcons = GraphicsHelper.loadSprites(MenuHolder.sprites, "headicons_pk", "", 1309811201);
                } else {
                    ++doneCount;
                }

                if (RenderUtils.pixelBuffers == null) {
                    if (someLoopCounter <= 2)
                        return;

                    RenderUtils.pixelBuffers = GraphicsHelper.loadSprites(MenuHolder.sprites, "headicons_prayer", "", 1573697484);
                } else {
                    ++doneCount;
                }

                if (SoftwareRenderer.hintIcons == null) {
                    if (someLoopCounter <= 2)
                        return;

                    SoftwareRenderer.hintIcons = GraphicsHelper.loadSprites(MenuHolder.sprites, "headicons_hint", "", 582958788);
                } else {
                    ++doneCount;
                }

                if (null == SpriteTable.mapMarker) {
                    if (someLoopCounter <= 2)
                        return;

                    SpriteTable.mapMarker = GraphicsHelper.loadSprites(MenuHolder.sprites, "mapmarker", "", 1110499288);
                } else {
                    ++doneCount;
                }

                if (null == Sprites3.cross) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    Sprites3.cross = GraphicsHelper.loadSprites(MenuHolder.sprites, "cross", "", 1058120836);
                } else {
                    ++doneCount;
                }

                if (null == SharedAssets.buffers) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    SharedAssets.buffers = GraphicsHelper.loadSprites(MenuHolder.sprites, "mapdots", "", 1967121636);
                } else {
                    ++doneCount;
                }

                if (ScrollbarSprites.arrows == null) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ScrollbarSprites.arrows = Scene.loadSpriteSet(MenuHolder.sprites, "scrollbar", "", 1220252918);
                    client.ScrollbarArt.arrows = ScrollbarSprites.arrows;
                } else {
                    ++doneCount;
                }

                if (null == ModIcons.modIcons) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ModIcons.modIcons = Scene.loadSpriteSet(MenuHolder.sprites, "mod_icons", "", 1579114208);
                } else {
                    ++doneCount;
                }

                if (doneCount < 11) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    // The percentage divides by 12, though eleven fields are tracked. For example,
                    // 6 done shows 50%.
                    ObjectSlot.cache = LoadingMessages.loadingSpritesPrefix + 100 * doneCount / 12 + "%";
                    ObjectSlot.loadingProgress = 1446444714;
                } else {
                    // With every sprite present, the mod icons are shared with ChatIcons and the
                    // map edge sprite is prepared. Only the first map scene sprite is recoloured.
                    ChatIcons.modIcons = ModIcons.modIcons;
                    MapEdgeHolder.mapEdge.prepare();
                    // The red, green and blue offsets are each in -10 to 10, from (int)(21 *
                    // random) - 10. A common offset in -20 to 20 is added to each, so every
                    // channel shifts by -30 to 30. For example, red 3, green -5, blue 0 and common
                    // 12 give 15, 7 and 12.
                    int redOffset = (int) (21.0D * Math.random()) - 10;
                    int greenOffset = (int) (21.0D * Math.random()) - 10;
                    int blueOffset = (int) (21.0D * Math.random()) - 10;
                    int commonOffset = (int) (41.0D * Math.random()) - 20;
                    MapSceneHolder.mapScene[0].shiftColors(commonOffset + redOffset, greenOffset + commonOffset, blueOffset + commonOffset);
                    ObjectSlot.cache = LoadingMessages.spritesReady;
                    ObjectSlot.loadingProgress = 1446444714;
                    Client.clientState = 482180062;
                }
            } else if (90 == 1766129571 * Client.clientState) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Texture loading waits for archive 9 (Model2.models) to be ready, and the message
                // shows 0% until then.
                if (!Model2.models.isReady(2006214537)) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ObjectSlot.cache = LoadingMessages.loadingTexturesPrefix + "0%";
                    ObjectSlot.loadingProgress = -594552394;
                } else {
                    Archive textureArchive = Model2.models;
                    Archive spriteArchive = MenuHolder.sprites;
                    int spriteTableSize;
                    // Low detail halves the sprite table size, 64 instead of 128.
                    if (Client.lowDetail) {
                        if (someLoopCounter <= 2)
                            throw new IllegalStateException();

                        spriteTableSize = 64;
                    } else {
                        spriteTableSize = 128;
                    }

                    // Builds the table that stage 100 polls. TrigTables gets it as its texture
                    // loader with brightness 0.8, the same 0.8 passed to the table itself.
                    spriteTable = new TextureProvider(textureArchive, spriteArchive, 20, 0.8, spriteTableSize);
                    TrigTables.setTextureLoader(spriteTable);
                    TrigTables.setBrightness(0.8);
                    Client.clientState = 58537036;
                }
            } else if (100 == 1766129571 * Client.clientState) {
                if (someLoopCounter <= 2)
                    return;

                // spriteTable was created by stage 90. This stage repeats until its loadProgress
                // reaches 100.
                int percent = spriteTable.loadProgress(-1808085828);
                if (percent < 100) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ObjectSlot.cache = LoadingMessages.loadingTexturesPrefix + percent + "%";
                    ObjectSlot.loadingProgress = -594552394;
                } else {
                    ObjectSlot.cache = LoadingMessages.texturesReady;
                    ObjectSlot.loadingProgress = -594552394;
                    Client.clientState = -365105990;
                }
            } else if (1766129571 * Client.clientState == 110) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Creates a RegionOrigin and schedules it on the platform with interval argument
                // 10. Nothing is awaited, so the stage completes in a single call.
                MiscUtil.worker = new RegionOrigin();
                Client.platform.schedule(MiscUtil.worker, 10, 120766326);
                ObjectSlot.cache = LoadingMessages.workerStarted;
                ObjectSlot.loadingProgress = -1657645564;
                Client.clientState = -788749016;
            } else if (Client.clientState * 1766129571 == 120) {
                // Waits for the huffman file in archive 10. Once it is present, the bytes are
                // turned into a Huffman instance and installed through FileBuffer.initCompression.
                if (!WidgetHolder.fonts.isFileReady("huffman", "", -1256800993)) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ObjectSlot.cache = LoadingMessages.loadingHuffmanPrefix + 0 + "%";
                    ObjectSlot.loadingProgress = 1574228562;
                } else {
                    FileBuffer.initCompression(new Huffman(WidgetHolder.fonts.getFile("huffman", "", 222409025)), (short) -23215);
                    ObjectSlot.cache = LoadingMessages.huffmanReady;
                    ObjectSlot.loadingProgress = 1574228562;
                    Client.clientState = -1212392042;
                }
            } else if (130 == Client.clientState * 1766129571) {
                if (someLoopCounter <= 2)
                    return;

                if (!Palette.archive3.isReady(1618976132)) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    // The three archives are checked in turn and mapped onto one 0 to 100 scale.
                    // Archive 3 covers 0 to 80 (progress * 4 / 5), archive 12 covers 80 to 96 (80
                    // + p / 6), and archive 13 covers 96 to 98 (96 + p / 50). For example, archive
                    // 12 at 60 shows 90%.
                    ObjectSlot.cache = LoadingMessages.loadingInterfacesPrefix + Palette.archive3.getProgressAlt(108630692) * 4 / 5 + "%";
                    ObjectSlot.loadingProgress = 511135392;
                } else if (!Client.cachedArchive.isReady(1827057888)) {
                    ObjectSlot.cache = LoadingMessages.loadingInterfacesPrefix + (80 + Client.cachedArchive.getProgressAlt(1663209922) / 6) + "%";
                    ObjectSlot.loadingProgress = 511135392;
                } else if (!SceneData.musicTracks2.isReady(1594096534)) {
                    ObjectSlot.cache = LoadingMessages.loadingInterfacesPrefix + (96 + SceneData.musicTracks2.getProgressAlt(399775338) / 50) + "%";
                    ObjectSlot.loadingProgress = 511135392;
                } else {
                    ObjectSlot.cache = LoadingMessages.interfacesReady;
                    ObjectSlot.loadingProgress = -551957778;
                    Client.clientState = -1636035068;
                }
            } else if (140 == 1766129571 * Client.clientState) {
                if (someLoopCounter <= 2)
                    return;

                // The progress value is set once, before the checks, so every path through this
                // stage shares it.
                ObjectSlot.loadingProgress = -1615050948;
                // First waits for the details group of the world map archive. Its progress is
                // divided by 10, so this phase covers 0 to 10%.
                if (!CameraX.world.isGroupReady(details.name, -574756361)) {
                    if (someLoopCounter <= 2)
                        throw new IllegalStateException();

                    ObjectSlot.cache = LoadingMessages.loadingWorldMapPrefix + CameraX.world.getGroupProgress(details.name, 17959811) / 10 + "%";
                } else {
                    // The loader is built only once and kept in ArchiveLoader.worldMapLoader
                    // across passes. It uses the tertiary font and font map from stage 50 and the
                    // map scene sprites from stage 80.
                    if (null == ArchiveLoader.worldMapLoader) {
                        if (someLoopCounter <= 2)
                            throw new IllegalStateException();

                        ArchiveLoader.worldMapLoader = new WorldMapLoader();
                        ArchiveLoader.worldMapLoader.initialize(CameraX.world, GraphicsTarget.tertiaryFont, Client.fonts, MapSceneHolder.mapScene, (byte) 5);
                    }

                    int percent = ArchiveLoader.worldMapLoader.loadProgress((byte) 15);
                    if (percent < 100) {
                        if (someLoopCounter <= 2)
                            throw new IllegalStateException();

                        // Loader progress is mapped onto 10 to 100 as 10 + 9 * p / 10. For
                        // example, 50 gives 10 + 45 = 55%.
                        ObjectSlot.cache = LoadingMessages.loadingWorldMapPrefix + (10 + 9 * percent / 10) + "%";
                    } else {
                        ObjectSlot.cache = LoadingMessages.worldMapReady;
                        Client.clientState = -2059678094;
                    }
                }
            } else if (1766129571 * Client.clientState == 150) {
                if (someLoopCounter <= 2)
                    throw new IllegalStateException();

                // Final stage: it calls changeState(10, ...) and leaves clientState as it is, so
                // the same call repeats on every later pass.
                MouseFocusHandler.setGameState(10, 26829785);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aw.fd(" + ')');
        }
    }

    /**
     * Decodes one region update of the kind given by someTerrainDecimal from
     * Client.connection.buffer. Every field of a kind is read before any range check, so the buffer
     * advances past the whole update even when it is discarded. Tile positions come from one
     * packed byte: bits 4 to 6 are added to the region X base and bits 0 to 2 to the region Y
     * base, giving an 8 by 8 block. Updates landing outside 0 to 103 are dropped. someLoopCounter
     * must stay below 255, or branches throw or return.
     */
    static final void processMapPacket(TerrainData someTerrainDecimal, short someLoopCounter) {
        try {
            PacketBuffer buffer = Client.connection.buffer;
            if (TerrainData.PROJECTILE == someTerrainDecimal) {
                int endDelay = buffer.readUnsignedShortLE(1084016458);
                int targetIndex = buffer.readUnsignedShortMixed((byte) 0);
                byte offsetX = buffer.readSignedByte(-135691156);
                byte offsetY = buffer.readSignedByteNegated(-1200890810);
                // Both heights are the received byte times 4, so each lies between 0 and 1020.
                int endHeight = buffer.readUnsignedByte(-919012837) * 4;
                int slope = buffer.readUnsignedByteNegated(-164629839);
                int startDistance = buffer.readUnsignedByteNegated(-56143574);
                int packedPosition = buffer.readUnsignedByteNegated(-840322948);
                // For example, a region X base of 48 and a packed byte 0x35 give tileX 48 + 3 =
                // 51, and tileY is the Y base plus 5.
                int tileX = RegionOrigin.regionX * -245212773 + (packedPosition >> 4 & 7);
                int tileY = 1986316761 * RegionOffset.regionY + (packedPosition & 7);
                int graphicId = buffer.readUnsignedShort(-644716390);
                int startHeight = buffer.readUnsignedByteAdded(1193951956) * 4;
                int startDelay = buffer.readUnsignedShortLE(1084016458);
                // The target tile is the start tile plus two signed byte offsets, so it can fall
                // outside the region. Start and target are therefore both range-checked before
                // anything is spawned.
                int targetTileX = offsetX + tileX;
                int targetTileY = offsetY + tileY;
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    if (tileY >= 0 && tileX < 104) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (tileY < 104) {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            if (targetTileX >= 0) {
                                if (someLoopCounter >= 255)
                                    throw new IllegalStateException();

                                if (targetTileY >= 0) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    if (targetTileX < 104 && targetTileY < 104) {
                                        if (someLoopCounter >= 255)
                                            return;

                                        // A graphic id of 65535 spawns nothing, although the whole
                                        // update has already been consumed.
                                        if (graphicId != 65535) {
                                            if (someLoopCounter >= 255)
                                                throw new IllegalStateException();

                                            // Tile centres in scene units are tile * 128 + 64;
                                            // tile 10 gives 1344.
                                            int startX = 128 * tileX + 64;
                                            int startY = 64 + tileY * 128;
                                            int targetX = targetTileX * 128 + 64;
                                            int targetY = 64 + targetTileY * 128;
                                            // Each height is the ground offset at that point from
                                            // computeOffset minus the received height. The delays
                                            // are made absolute by adding the current Client.cycle
                                            // term, and setTarget receives the same start cycle as
                                            // the constructor.
                                            Projectile projectile = new Projectile(graphicId, -1440413395 * Scene.plane, startX, startY, CoordinateUtil.computeOffset(startX, startY, -1440413395 * Scene.plane, 17748493) - startHeight, startDelay + 181352847 * Client.cycle, endDelay + 181352847 * Client.cycle, slope, startDistance, targetIndex, endHeight);
                                            projectile.setTarget(targetX, targetY, CoordinateUtil.computeOffset(targetX, targetY, -1440413395 * Scene.plane, -860427024) - endHeight, startDelay + 181352847 * Client.cycle, -432568951);
                                            Client.projectiles.addLast(projectile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            if (someTerrainDecimal == TerrainData.ADD_OBJECT) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int packedPosition = buffer.readUnsignedByteSubtracted(-333234069);
                int tileX = -245212773 * RegionOrigin.regionX + (packedPosition >> 4 & 7);
                int tileY = (packedPosition & 7) + 1986316761 * RegionOffset.regionY;
                int packedType = buffer.readUnsignedByteNegated(1630381118);
                // Type and orientation share one byte, with the upper six bits as type and the low
                // two as orientation. For example, 0x2B gives type 10 and orientation 3.
                // Client.rotations maps the type to the layer that the scene calls use.
                int type = packedType >> 2;
                int orientation = packedType & 3;
                int layer = Client.rotations[type];
                int objectId = buffer.readUnsignedShort(1179749283);
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        return;

                    if (tileY >= 0) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (tileX < 104) {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            if (tileY < 104) {
                                if (someLoopCounter >= 255)
                                    throw new IllegalStateException();

                                // Queues the object through addPendingObject. The removal branch
                                // uses the same call with -1 in place of objectId.
                                ObjectDefinitions2.addPendingObject(Scene.plane * -1440413395, tileX, tileY, layer, objectId, type, orientation, 0, -1, (byte) -35);
                            }
                        }
                    }
                }
                return;
            }
            if (TerrainData.ANIMATE_OBJECT == someTerrainDecimal) {
                int animationId = buffer.readUnsignedShortAddedLE((byte) 64);
                int packedType = buffer.readUnsignedByte(1402356026);
                int type = packedType >> 2;
                int orientation = packedType & 3;
                int layer = Client.rotations[type];
                int packedPosition = buffer.readUnsignedByte(-505936289);
                int tileX = -245212773 * RegionOrigin.regionX + (packedPosition >> 4 & 7);
                int tileY = (packedPosition & 7) + RegionOffset.regionY * 1986316761;
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    // Animated objects are bounded by 103 rather than 104, so tiles in the last
                    // row and column of the region are never animated.
                    if (tileY >= 0 && tileX < 103) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (tileY < 103) {
                            if (someLoopCounter >= 255)
                                return;

                            // layer selects which scene slot is animated: 0 for walls, 1 for wall
                            // decorations, 2 for scene objects and 3 for floor decorations. A slot
                            // changes only if an object already sits there. The existing
                            // renderable is passed into the new AnimatedObject.
                            if (0 == layer) {
                                if (someLoopCounter >= 255)
                                    return;

                                Decoration wall = SceneArea.renderer.getWall(-1440413395 * Scene.plane, tileX, tileY);
                                if (null != wall) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    // The object id is recovered from the wall's tag, because the
                                    // update itself carries only the animation.
                                    int objectId = TagDecoder.idFromTag(-8915690867096141623L * wall.tag);
                                    // Type 2 walls get both renderables animated. The second uses
                                    // the next orientation, (orientation + 1) & 3, so 3 wraps to
                                    // 0, and the first uses orientation + 4.
                                    if (2 == type) {
                                        wall.renderable = new AnimatedObject(objectId, 2, orientation + 4, Scene.plane * -1440413395, tileX, tileY, animationId, false, wall.renderable);
                                        wall.secondRenderable = new AnimatedObject(objectId, 2, 1 + orientation & 3, -1440413395 * Scene.plane, tileX, tileY, animationId, false, wall.secondRenderable);
                                    } else {
                                        wall.renderable = new AnimatedObject(objectId, type, orientation, Scene.plane * -1440413395, tileX, tileY, animationId, false, wall.renderable);
                                    }
                                }
                            }

                            decorationUpdate:
                            {
                                if (layer == 1) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    WallDecoration decoration = SceneArea.renderer.getWallDecoration(Scene.plane * -1440413395, tileX, tileY);
                                    if (decoration != null) {
                                        int objectId = TagDecoder.idFromTag(decoration.tag * -9170110495421091263L);
                                        // All decorations are animated as type 4. Types 4 and 5
                                        // keep the plain orientation, and 6 uses orientation + 4.
                                        // Type 7 uses the opposite side plus 4, so orientation 3
                                        // gives (5 & 3) + 4 = 5. Type 8 animates both renderables,
                                        // the second on the opposite side. Any other type leaves
                                        // the decoration unchanged.
                                        if (type != 4) {
                                            if (someLoopCounter >= 255)
                                                return;

                                            if (type != 5) {
                                                if (type == 6) {
                                                    if (someLoopCounter >= 255)
                                                        throw new IllegalStateException();

                                                    decoration.renderable = new AnimatedObject(objectId, 4, orientation + 4, -1440413395 * Scene.plane, tileX, tileY, animationId, false, decoration.renderable);
                                                    break decorationUpdate;
                                                }
                                                if (type == 7) {
                                                    if (someLoopCounter >= 255)
                                                        throw new IllegalStateException();

                                                    decoration.renderable = new AnimatedObject(objectId, 4, (orientation + 2 & 3) + 4, -1440413395 * Scene.plane, tileX, tileY, animationId, false, decoration.renderable);
                                                    break decorationUpdate;
                                                }
                                                if (8 == type) {
                                                    if (someLoopCounter >= 255)
                                                        throw new IllegalStateException();

                                                    decoration.renderable = new AnimatedObject(objectId, 4, orientation + 4, -1440413395 * Scene.plane, tileX, tileY, animationId, false, decoration.renderable);
                                                    decoration.secondRenderable = new AnimatedObject(objectId, 4, 4 + (2 + orientation & 3), Scene.plane * -1440413395, tileX, tileY, animationId, false, decoration.secondRenderable);
                                                }
                                                break decorationUpdate;
                                            }

                                            if (someLoopCounter >= 255)
                                                throw new IllegalStateException();
                                        }

                                        decoration.renderable = new AnimatedObject(objectId, 4, orientation, Scene.plane * -1440413395, tileX, tileY, animationId, false, decoration.renderable);
                                    }
                                }
                            }

                            if (layer == 2) {
                                SceneObject sceneObject = SceneArea.renderer.getSceneObject(Scene.plane * -1440413395, tileX, tileY);
                                // Type 11 is animated as type 10. The change happens before the
                                // null check but applies only to this slot.
                                if (type == 11)
                                    type = 10;

                                if (null != sceneObject) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    sceneObject.renderable = new AnimatedObject(TagDecoder.idFromTag(sceneObject.tag * -7950024877031331151L), type, orientation, -1440413395 * Scene.plane, tileX, tileY, animationId, false, sceneObject.renderable);
                                }
                            }

                            if (3 == layer) {
                                FloorDecoration floorDecoration = SceneArea.renderer.getFloorDecoration(Scene.plane * -1440413395, tileX, tileY);
                                if (floorDecoration != null) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    // Floor decorations are always animated as type 22, whatever
                                    // type was sent.
                                    floorDecoration.renderable = new AnimatedObject(TagDecoder.idFromTag(floorDecoration.tag * -786866146567173785L), 22, orientation, -1440413395 * Scene.plane, tileX, tileY, animationId, false, floorDecoration.renderable);
                                }
                            }
                        }
                    }
                }
                return;
            }
            if (TerrainData.GRAPHICS_OBJECT == someTerrainDecimal) {
                int graphicId = buffer.readUnsignedShortLE(1084016458);
                int delay = buffer.readUnsignedShortLE(1084016458);
                int packedPosition = buffer.readUnsignedByteNegated(-284063312);
                int tileX = (packedPosition >> 4 & 7) + -245212773 * RegionOrigin.regionX;
                int tileY = 1986316761 * RegionOffset.regionY + (packedPosition & 7);
                int height = buffer.readUnsignedByte(2148654);
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    if (tileY >= 0 && tileX < 104) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (tileY < 104) {
                            if (someLoopCounter >= 255)
                                return;

                            // Spawns a graphics object at the tile centre, raised by the sent
                            // height above the ground. The delay is passed alongside the current
                            // cycle instead of being added to it, unlike the projectile branch.
                            int x = tileX * 128 + 64;
                            int y = tileY * 128 + 64;
                            GraphicsObject graphicsObject = new GraphicsObject(graphicId, Scene.plane * -1440413395, x, y, CoordinateUtil.computeOffset(x, y, -1440413395 * Scene.plane, -1669844185) - height, delay, 181352847 * Client.cycle);
                            Client.graphicsObjects.addLast(graphicsObject);
                        }
                    }
                }
                return;
            }
            if (someTerrainDecimal == TerrainData.ADD_GROUND_ITEM) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int packedPosition = buffer.readUnsignedByteNegated(2080825101);
                int tileX = RegionOrigin.regionX * -245212773 + (packedPosition >> 4 & 7);
                int tileY = (packedPosition & 7) + RegionOffset.regionY * 1986316761;
                int itemId = buffer.readUnsignedShort(-2011384194);
                int quantity = buffer.readUnsignedShortAdded((byte) -121);
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    if (tileY >= 0) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (tileX < 104 && tileY < 104) {
                            // The new item is appended to the tile's deque, which is created on
                            // first use. TileRefresher then rebuilds that tile's display.
                            GroundItem item = new GroundItem();
                            item.itemId = 1282197661 * itemId;
                            item.quantity = 1032743505 * quantity;
                            if (null == Client.groundItems[Scene.plane * -1440413395][tileX][tileY]) {
                                Client.groundItems[Scene.plane * -1440413395][tileX][tileY] = new NodeDeque();
                            }

                            Client.groundItems[-1440413395 * Scene.plane][tileX][tileY].addLast(item);
                            TileRefresher.updateGroundItems(tileX, tileY, 970969852);
                        }
                    }
                }
                return;
            }
            if (someTerrainDecimal == TerrainData.REMOVE_OBJECT) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int packedType = buffer.readUnsignedByte(301759949);
                int type = packedType >> 2;
                int orientation = packedType & 3;
                int layer = Client.rotations[type];
                int packedPosition = buffer.readUnsignedByteNegated(-1443860606);
                int tileX = -245212773 * RegionOrigin.regionX + (packedPosition >> 4 & 7);
                int tileY = 1986316761 * RegionOffset.regionY + (packedPosition & 7);
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    if (tileY >= 0) {
                        if (someLoopCounter >= 255)
                            return;

                        if (tileX < 104) {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            if (tileY < 104) {
                                if (someLoopCounter >= 255)
                                    throw new IllegalStateException();

                                // A removal is queued as a pending object with id -1 at the same
                                // layer, type and orientation as the object it replaces.
                                ObjectDefinitions2.addPendingObject(Scene.plane * -1440413395, tileX, tileY, layer, -1, type, orientation, 0, -1, (byte) -112);
                            }
                        }
                    }
                }
                return;
            }
            if (TerrainData.REMOVE_GROUND_ITEM == someTerrainDecimal) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int itemId = buffer.readUnsignedShortAddedLE((byte) 115);
                int packedPosition = buffer.readUnsignedByteAdded(1668251382);
                int tileX = -245212773 * RegionOrigin.regionX + (packedPosition >> 4 & 7);
                int tileY = 1986316761 * RegionOffset.regionY + (packedPosition & 7);
                if (tileX >= 0 && tileY >= 0 && tileX < 104) {
                    if (someLoopCounter >= 255)
                        return;

                    if (tileY < 104) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        NodeDeque items = Client.groundItems[Scene.plane * -1440413395][tileX][tileY];
                        if (null != items) {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            // Removes only the first item whose id equals the low 15 bits of the
                            // sent id; & 32767 drops the top bit.
                            for (GroundItem item = (GroundItem) items.first(); item != null; item = (GroundItem) items.next()) {
                                if (someLoopCounter >= 255)
                                    return;

                                if (540016053 * item.itemId == (itemId & 32767)) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    item.unlink();
                                    break;
                                }
                            }

                            // An emptied deque is replaced with null, so an empty tile is null
                            // here, which is the case the add branch checks before creating a
                            // deque.
                            if (items.first() == null) {
                                if (someLoopCounter >= 255)
                                    throw new IllegalStateException();

                                Client.groundItems[-1440413395 * Scene.plane][tileX][tileY] = null;
                            }

                            TileRefresher.updateGroundItems(tileX, tileY, 1188783740);
                            return;
                        }
                    }
                }
                return;
            }
            if (TerrainData.PLAYER_TRANSFORM == someTerrainDecimal) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int packedPosition = buffer.readUnsignedByteSubtracted(-333234069);
                int tileX = -245212773 * RegionOrigin.regionX + (packedPosition >> 4 & 7);
                int tileY = RegionOffset.regionY * 1986316761 + (packedPosition & 7);
                byte maxOffsetX = buffer.readSignedByte(-1078405779);
                int objectId = buffer.readUnsignedShortLE(1084016458);
                int packedType = buffer.readUnsignedByteSubtracted(-333234069);
                int type = packedType >> 2;
                int orientation = packedType & 3;
                int layer = Client.rotations[type];
                byte maxOffsetY = buffer.readSignedByte(1968427073);
                int startDelay = buffer.readUnsignedShortLE(1084016458);
                int endDelay = buffer.readUnsignedShortAdded((byte) -76);
                byte minOffsetX = buffer.readSignedByteSubtracted(-1999388761);
                int playerIndex = buffer.readUnsignedShort(359677690);
                byte minOffsetY = buffer.readSignedByteNegated(1070170032);
                Actor2 player;
                // The local player is found through PlayerHolder.localPlayer rather than
                // Client.playerArray.
                if (-191538519 * Client.localPlayerIndex == playerIndex) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    player = PlayerHolder.localPlayer;
                } else {
                    player = Client.players[playerIndex];
                }

                if (null != player) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    // For orientations 1 and 3, length becomes the X extent and width the Y
                    // extent. Every other orientation keeps width on X.
                    Model2 definition = ObjectLookup.get(objectId, (byte) 0);
                    int sizeX;
                    int sizeY;
                    if (orientation != 1) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (orientation != 3) {
                            sizeX = definition.width * 721994233;
                            sizeY = definition.length * 456178229;
                        } else {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            sizeX = 456178229 * definition.length;
                            sizeY = 721994233 * definition.width;
                        }
                    } else {
                        sizeX = 456178229 * definition.length;
                        sizeY = 721994233 * definition.width;
                    }

                    // Corner tiles for the height sample: westX is tileX + sizeX / 2 rounded down,
                    // and eastX is tileX + (sizeX + 1) / 2 rounded down. For sizeX 3 these are
                    // tileX + 1 and tileX + 2, and for sizeX 2 both are tileX + 1. The Y corners
                    // are found the same way.
                    int westX = tileX + (sizeX >> 1);
                    int eastX = tileX + (1 + sizeX >> 1);
                    int southY = (sizeY >> 1) + tileY;
                    int northY = tileY + (sizeY + 1 >> 1);
                    int[][] heights = SceneData.tileHeights[Scene.plane * -1440413395];
                    // By operator precedence, all four corner heights are summed first and then
                    // shifted right by 2, giving their floored average.
                    int averageHeight = heights[eastX][northY] + (heights[westX][southY] + heights[eastX][southY] + heights[westX][northY]) >> 2;
                    // The model is placed at the footprint centre, x = tileX * 128 + sizeX * 64,
                    // with y found the same way. It is sampled against this level's heights.
                    FrameCopy model = definition.getModel(type, orientation, heights, (sizeX << 6) + (tileX << 7), averageHeight, (sizeY << 6) + (tileY << 7), (byte) -15);
                    if (model != null) {
                        if (someLoopCounter >= 255)
                            return;

                        // The object at the tile is queued as a pending object with id -1, using
                        // startDelay + 1 and endDelay + 1.
                        ObjectDefinitions2.addPendingObject(-1440413395 * Scene.plane, tileX, tileY, layer, -1, 0, 0, 1 + startDelay, endDelay + 1, (byte) -120);
                        // The transform window is stored as absolute cycles, the current
                        // Client.cycle term plus each delay.
                        player.transformStart = (startDelay + 181352847 * Client.cycle) * 1429327019;
                        player.transformEnd = (endDelay + Client.cycle * 181352847) * 884522669;
                        player.transformModel = model;
                        player.transformX = tileX * 230901888 + sizeX * 115450944;
                        player.transformY = tileY * -930000768 + sizeY * -465000384;
                        player.transformHeight = -1845364987 * averageHeight;
                        byte swap;
                        // Bounds are swapped where needed so min does not exceed max on either
                        // axis, then stored as absolute tiles offset from tileX and tileY.
                        if (minOffsetX > maxOffsetX) {
                            swap = minOffsetX;
                            minOffsetX = maxOffsetX;
                            maxOffsetX = swap;
                        }

                        if (minOffsetY > maxOffsetY) {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            swap = minOffsetY;
                            minOffsetY = maxOffsetY;
                            maxOffsetY = swap;
                        }

                        player.minX = (minOffsetX + tileX) * 1437473681;
                        player.maxX = (maxOffsetX + tileX) * -894972849;
                        player.minY = (minOffsetY + tileY) * -210303289;
                        player.maxY = 1143352021 * (tileY + maxOffsetY);
                    }
                }
            }
            if (someTerrainDecimal == TerrainData.AREA_SOUND) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int delay = buffer.readUnsignedByteSubtracted(-333234069);
                int packedSound = buffer.readUnsignedByte(-1098166286);
                // Bits 4 to 7 give the radius (0 to 15), and bits 0 to 2 give the loop count (0 to
                // 7); bit 3 is never read. For example, 0x53 gives radius 5 and 3 loops.
                int radius = packedSound >> 4 & 15;
                int loops = packedSound & 7;
                int packedPosition = buffer.readUnsignedByteSubtracted(-333234069);
                int tileX = RegionOrigin.regionX * -245212773 + (packedPosition >> 4 & 7);
                int tileY = (packedPosition & 7) + 1986316761 * RegionOffset.regionY;
                int soundId = buffer.readUnsignedShortAddedLE((byte) 81);
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    if (tileY >= 0) {
                        if (someLoopCounter >= 255)
                            return;

                        if (tileX < 104) {
                            if (someLoopCounter >= 255)
                                return;

                            if (tileY < 104) {
                                if (someLoopCounter >= 255)
                                    throw new IllegalStateException();

                                // Queued only if the local player's first path tile is within
                                // radius + 1 on both axes, sound volume is non-zero, loops is
                                // above 0 and fewer than 50 sounds are queued. For example, radius
                                // 2 at tile 40 accepts player x from 37 to 43.
                                int range = radius + 1;
                                if (PlayerHolder.localPlayer.pathX[0] >= tileX - range && PlayerHolder.localPlayer.pathX[0] <= tileX + range) {
                                    if (someLoopCounter >= 255)
                                        return;

                                    if (PlayerHolder.localPlayer.pathY[0] >= tileY - range) {
                                        if (someLoopCounter >= 255)
                                            throw new IllegalStateException();

                                        if (PlayerHolder.localPlayer.pathY[0] <= range + tileY) {
                                            if (someLoopCounter >= 255)
                                                return;

                                            if (Client.soundVolume * 880343809 != 0) {
                                                if (someLoopCounter >= 255)
                                                    throw new IllegalStateException();

                                                if (loops > 0) {
                                                    if (someLoopCounter >= 255)
                                                        throw new IllegalStateException();

                                                    if (Client.soundCount * 2142255299 < 50) {
                                                        if (someLoopCounter >= 255)
                                                            throw new IllegalStateException();

                                                        Client.soundIds[2142255299 * Client.soundCount] = soundId;
                                                        Client.soundLoops[Client.soundCount * 2142255299] = loops;
                                                        Client.soundDelays[Client.soundCount * 2142255299] = delay;
                                                        Client.soundEffects[Client.soundCount * 2142255299] = null;
                                                        // The location packs tileX from bit 16 upward, tileY
                                                        // into bits 8 to 15 and radius into the low bits.
                                                        // For example, tile (51, 20) with radius 5 gives
                                                        // 3347461. The effect slot is cleared to null, which
                                                        // separates this queued id from any effect stored
                                                        // earlier at this index.
                                                        Client.soundLocations[2142255299 * Client.soundCount] = radius + ((tileX << 16) + (tileY << 8));
                                                        // soundCount advances only after all five arrays are
                                                        // written at the same index, so the queue stays
                                                        // aligned.
                                                        Client.soundCount -= 1104267285;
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
            }
            if (someTerrainDecimal == TerrainData.UPDATE_GROUND_ITEM) {
                if (someLoopCounter >= 255)
                    throw new IllegalStateException();

                int packedPosition = buffer.readUnsignedByte(1586424317);
                int tileX = -245212773 * RegionOrigin.regionX + (packedPosition >> 4 & 7);
                int tileY = (packedPosition & 7) + RegionOffset.regionY * 1986316761;
                // In this kind, the new quantity is read before the item id and the old quantity.
                int newQuantity = buffer.readUnsignedShort(1143330958);
                int itemId = buffer.readUnsignedShort(-723197215);
                int oldQuantity = buffer.readUnsignedShortAddedLE((byte) 28);
                if (tileX >= 0) {
                    if (someLoopCounter >= 255)
                        throw new IllegalStateException();

                    if (tileY >= 0) {
                        if (someLoopCounter >= 255)
                            throw new IllegalStateException();

                        if (tileX < 104) {
                            if (someLoopCounter >= 255)
                                throw new IllegalStateException();

                            if (tileY < 104) {
                                if (someLoopCounter >= 255)
                                    throw new IllegalStateException();

                                NodeDeque items = Client.groundItems[Scene.plane * -1440413395][tileX][tileY];
                                if (items != null) {
                                    if (someLoopCounter >= 255)
                                        throw new IllegalStateException();

                                    for (GroundItem item = (GroundItem) items.first(); item != null; item = (GroundItem) items.next()) {
                                        if (someLoopCounter >= 255)
                                            throw new IllegalStateException();

                                        // Only the first item whose id matches the low 15 bits and
                                        // whose quantity equals the old quantity is changed. If
                                        // none matches, nothing changes, but the tile is still
                                        // refreshed.
                                        if (540016053 * item.itemId == (itemId & 0x7fff)) {
                                            if (someLoopCounter >= 255)
                                                throw new IllegalStateException();

                                            if (oldQuantity == 119742129 * item.quantity) {
                                                if (someLoopCounter >= 255)
                                                    throw new IllegalStateException();

                                                item.quantity = 1032743505 * newQuantity;
                                                break;
                                            }
                                        }
                                    }

                                    TileRefresher.updateGroundItems(tileX, tileY, 1848236752);
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aw.hk(" + ')');
        }
    }
}
