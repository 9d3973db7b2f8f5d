/*
 * Turns packed, palette-indexed image data into Bitmap objects, and wraps archive lookups that
 * hand back bitmaps, loaders and bundles. A parseHeader method reads one byte array into static
 * staging arrays: offsets, widths, heights, per-image index bytes, the palette, groupCount,
 * baseIndex and SpriteFactory.frameCount. A build or bulk-load method then maps each index through
 * the palette into int pixels and sets every staging array to null. Parsing must therefore come
 * before building, and each staged set can be consumed only once. Because the staging is static,
 * one parse-and-consume cycle has to finish before the next one starts.
 */
package unnamed;

public class ModelDecoder {
    /**
     * Staged by parseHeader and copied into every Bitmap built from the same data.
     */
    static int baseIndex;
    /**
     * Per-image heights, filled by parseHeader in the same order as widths and pixelData, and set
     * to null once consumed.
     */
    static int[] heights;
    static int[] widths;
    /**
     * One byte array per image holding palette indices, one byte per pixel in row-major order (x +
     * y * width), whatever order the source used.
     */
    static byte[][] pixelData;
    /**
     * Number of images staged by the last parseHeader call, and the bound for every per-image
     * loop.
     */
    static int groupCount;

    /**
     * Resolves both names to ids through the archive, then lets ModelFactory.loadBitmap do the
     * reading, so a missing name is handled wherever those calls handle it.
     */
    public static Bitmap loadBitmapByName(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 142541576);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return ModelFactory.loadBitmap(archive, groupId, fileId, -1760532357);
    }

    /**
     * Returns null when Validator rejects the group and file pair; otherwise returns whatever
     * FrameFactory.createLoaders produces, which does not depend on the ids.
     */
    static Loader[] loadLoadersFirst(Archive archive, int groupId, int fileId) {
        return !Validator.isValid(archive, groupId, fileId, 89021551) ? null : FrameFactory.createLoaders(1815375076);
    }

    /**
     * Same check-then-create pattern as loadLoadersFirst.
     */
    static Loader[] loadLoadersSecond(Archive archive, int groupId, int fileId) {
        return !Validator.isValid(archive, groupId, fileId, -481045446) ? null : FrameFactory.createLoaders(2127261479);
    }

    /**
     * Same check-then-create pattern as loadLoadersFirst.
     */
    static Loader[] loadLoadersThird(Archive archive, int groupId, int fileId) {
        return !Validator.isValid(archive, groupId, fileId, 765269407) ? null : FrameFactory.createLoaders(1955752788);
    }

    /**
     * Same check-then-create pattern as loadLoadersFirst.
     */
    static Loader[] loadLoadersFourth(Archive archive, int groupId, int fileId) {
        return !Validator.isValid(archive, groupId, fileId, -1491371656) ? null : FrameFactory.createLoaders(1942552751);
    }

    /**
     * Reads a whole group rather than a single file; a null read returns null at once and
     * Model2.decode is skipped.
     */
    public static Loader loadSpriteLoader(Archive archive, int groupId) {
        byte[] data = archive.readGroup(groupId, 1624361121);
        boolean decoded;
        if (data == null) {
            decoded = false;
        } else {
            // The decode runs before SpriteFactory.create, so create is only reached once the
            // group bytes have been passed to Model2.decode.
            Model2.decode(data, (byte)45);
            decoded = true;
        }

        return !decoded ? null : SpriteFactory.create(1854952280);
    }

    /**
     * Validator check, then EventScheduler.loadMinimap for the result; a failed check returns null
     * without reaching the scheduler.
     */
    public static Bitmap loadBitmapChecked(Archive archive, int groupId, int fileId) {
        return !Validator.isValid(archive, groupId, fileId, 862759855) ? null : EventScheduler.loadMinimap(-342269724);
    }

    /**
     * Validity is checked against one archive, but the bytes are read from dataArchive, so both
     * must index the same group and file ids.
     */
    public static Bundle loadBundle(Archive archive, Archive dataArchive, int groupId, int fileId) {
        if (!Validator.isValid(archive, groupId, fileId, 681893678)) {
            return null;
        } else {
            // A null read means the file is absent, and the method returns null with the staging
            // arrays left untouched.
            byte[] data = dataArchive.readFile(groupId, fileId, 43755803);
            if (data == null) {
                return null;
            } else {
                // The Bundle receives the raw bytes together with the current staged arrays, so
                // they must already hold the parsed set for these ids.
                Bundle bundle = new Bundle(data, Table.offsetX, Tables.offsetY, widths, heights, Buffer.palette, pixelData);
                // Setting the static references to null hands the arrays over to the Bundle and
                // stops a later call from reusing this staged set.
                Table.offsetX = null;
                Tables.offsetY = null;
                widths = null;
                heights = null;
                Buffer.palette = null;
                pixelData = null;
                return bundle;
            }
        }
    }

    /**
     * Follows the same steps as loadBundle: check, read from dataArchive, wrap the staged arrays,
     * then clear them.
     */
    public static Bundle loadBundleAlt(Archive archive, Archive dataArchive, int groupId, int fileId) {
        if (!Validator.isValid(archive, groupId, fileId, 1080750952)) {
            return null;
        } else {
            byte[] data = dataArchive.readFile(groupId, fileId, 709254395);
            if (data == null) {
                return null;
            } else {
                Bundle bundle = new Bundle(data, Table.offsetX, Tables.offsetY, widths, heights, Buffer.palette, pixelData);
                Table.offsetX = null;
                Tables.offsetY = null;
                widths = null;
                heights = null;
                Buffer.palette = null;
                pixelData = null;
                return bundle;
            }
        }
    }

    /**
     * Returns false only when the file cannot be read; true means the bytes were found and passed
     * to Model2.decode.
     */
    static boolean hasFileDecoded(Archive archive, int groupId, int fileId) {
        byte[] data = archive.readFile(groupId, fileId, 65196364);
        if (data == null) {
            return false;
        } else {
            Model2.decode(data, (byte)25);
            return true;
        }
    }

    /**
     * Resolves names to ids, then returns GraphicsHelper.loadModels for that pair.
     */
    public static Loader[] loadLoadersByName(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -1610420361);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return GraphicsHelper.loadModels(archive, groupId, fileId, -1109661569);
    }

    /**
     * Same name-to-id resolution as loadLoadersByName, delegating to GraphicsHelper.loadModels.
     */
    public static Loader[] loadLoadersByNameAlt(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -1308993837);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return GraphicsHelper.loadModels(archive, groupId, fileId, 869084672);
    }

    /**
     * Builds a single Bitmap from staged entry 0 only, so any further staged images are dropped
     * when the arrays are cleared.
     */
    static Bitmap buildModelA() {
        Bitmap bitmap = new Bitmap();
        bitmap.frameCount = -259078735 * SpriteFactory.frameCount;
        bitmap.baseIndex = -2036603219 * baseIndex;
        bitmap.offsetX = Table.offsetX[0];
        bitmap.offsetY = Tables.offsetY[0];
        bitmap.width = widths[0];
        bitmap.height = heights[0];
        // Pixel count is height times width; a 4-wide, 3-tall image gives 12 palette lookups.
        int pixelCount = bitmap.height * bitmap.width;
        byte[] indices = pixelData[0];
        bitmap.pixels = new int[pixelCount];

        for(int i = 0; i < pixelCount; ++i) {
            bitmap.pixels[i] = Buffer.palette[indices[i] & 255];
        }

        // After clearing, calling any build method again without a fresh parse throws
        // NullPointerException on the first staged-array access.
        Table.offsetX = null;
        Tables.offsetY = null;
        widths = null;
        heights = null;
        Buffer.palette = null;
        pixelData = null;
        return bitmap;
    }

    /**
     * Same Validator check and EventScheduler.loadMinimap delegation as loadBitmapChecked.
     */
    public static Bitmap loadBitmapUnchecked(Archive archive, int groupId, int fileId) {
        return !Validator.isValid(archive, groupId, fileId, -1677867805) ? null : EventScheduler.loadMinimap(1151624018);
    }

    /**
     * Resolves names to ids and returns GraphicsHelper.loadModels for that pair; despite the name,
     * the result is a loader array.
     */
    public static Loader[] loadBitmapsByNameB(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -108062780);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return GraphicsHelper.loadModels(archive, groupId, fileId, 13762372);
    }

    /**
     * Builds one Bitmap per staged image after the Validator check. The loop reads the static
     * staging arrays straight after isValid returns true, so they must be filled by then.
     */
    public static Bitmap[] loadBitmapsByName(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 293339554);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        if (!Validator.isValid(archive, groupId, fileId, -1597274321)) {
            return null;
        } else {
            Bitmap[] bitmaps = new Bitmap[groupCount * 438437561];

            for(int index = 0; index < 438437561 * groupCount; ++index) {
                // Each Bitmap shares frameCount and baseIndex but takes its own offsets, size and
                // pixels from slot index.
                bitmaps[index] = new Bitmap();
                bitmaps[index].frameCount = -259078735 * SpriteFactory.frameCount;
                bitmaps[index].baseIndex = -2036603219 * baseIndex;
                bitmaps[index].offsetX = Table.offsetX[index];
                bitmaps[index].offsetY = Tables.offsetY[index];
                bitmaps[index].width = widths[index];
                bitmaps[index].height = heights[index];
                // Each image is sized on its own, so images in one set can differ in dimensions.
                int pixelCount = bitmaps[index].height * bitmaps[index].width;
                byte[] indices = pixelData[index];
                bitmaps[index].pixels = new int[pixelCount];

                for(int i = 0; i < pixelCount; ++i) {
                    bitmaps[index].pixels[i] = Buffer.palette[indices[i] & 255];
                }
            }

            // Clearing happens once, after all images are built, because every iteration reads the
            // same staging arrays.
            Table.offsetX = null;
            Tables.offsetY = null;
            widths = null;
            heights = null;
            Buffer.palette = null;
            pixelData = null;
            return bitmaps;
        }
    }

    /**
     * Builds every staged image as a Bitmap; null when the Validator check fails, and the staging
     * arrays are cleared after use.
     */
    public static Bitmap[] loadBitmapsByNameC(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -1128326999);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        if (!Validator.isValid(archive, groupId, fileId, 439435010)) {
            return null;
        } else {
            Bitmap[] bitmaps = new Bitmap[groupCount * 438437561];

            // Iterates over the same bound that sized the result array, so each slot is filled
            // exactly once.
            for(int index = 0; index < 438437561 * groupCount; ++index) {
                bitmaps[index] = new Bitmap();
                bitmaps[index].frameCount = SpriteFactory.frameCount * -259078735;
                bitmaps[index].baseIndex = -2036603219 * baseIndex;
                bitmaps[index].offsetX = Table.offsetX[index];
                bitmaps[index].offsetY = Tables.offsetY[index];
                bitmaps[index].width = widths[index];
                bitmaps[index].height = heights[index];
                int pixelCount = bitmaps[index].height * bitmaps[index].width;
                byte[] indices = pixelData[index];
                bitmaps[index].pixels = new int[pixelCount];

                for(int i = 0; i < pixelCount; ++i) {
                    // Masking with 255 turns the signed byte into 0..255, so a stored byte of -1
                    // selects palette entry 255 instead of a negative index.
                    bitmaps[index].pixels[i] = Buffer.palette[indices[i] & 255];
                }
            }

            // The returned bitmaps own their pixel arrays; only the shared staging arrays are
            // released.
            Table.offsetX = null;
            Tables.offsetY = null;
            widths = null;
            heights = null;
            Buffer.palette = null;
            pixelData = null;
            return bitmaps;
        }
    }

    /**
     * Builds each staged image into its own Bitmap, or returns null when the Validator check
     * fails.
     */
    public static Bitmap[] loadBitmapsByNameD(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 307642958);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        if (!Validator.isValid(archive, groupId, fileId, 207517929)) {
            return null;
        } else {
            Bitmap[] bitmaps = new Bitmap[groupCount * 438437561];

            for(int index = 0; index < 438437561 * groupCount; ++index) {
                bitmaps[index] = new Bitmap();
                bitmaps[index].frameCount = -259078735 * SpriteFactory.frameCount;
                bitmaps[index].baseIndex = -2036603219 * baseIndex;
                bitmaps[index].offsetX = Table.offsetX[index];
                bitmaps[index].offsetY = Tables.offsetY[index];
                bitmaps[index].width = widths[index];
                bitmaps[index].height = heights[index];
                // The pixel array is allocated at exactly width times height, matching the length
                // parseHeader gave pixelData[index].
                int pixelCount = bitmaps[index].height * bitmaps[index].width;
                byte[] indices = pixelData[index];
                bitmaps[index].pixels = new int[pixelCount];

                for(int i = 0; i < pixelCount; ++i) {
                    // An index of 0 reads palette[0], which parseHeader leaves at 0, so only index
                    // 0 ever produces colour 0.
                    bitmaps[index].pixels[i] = Buffer.palette[indices[i] & 255];
                }
            }

            Table.offsetX = null;
            Tables.offsetY = null;
            widths = null;
            heights = null;
            Buffer.palette = null;
            pixelData = null;
            return bitmaps;
        }
    }

    // The group count and per-group metadata sit at the end of the data; pixel indices start at offset 0.
    static void parseHeaderA(byte[] data) {
        Buffer2 buffer = new Buffer2(data);
        // The first seek goes near the end of the data, where the image count is read before
        // anything else.
        buffer.offset = 2125156941 * (data.length - 2);
        groupCount = buffer.readUnsignedShort(1084016458) * -808837239;
        // All per-image arrays are sized from the count just read, so the count must be read
        // before they are allocated.
        Table.offsetX = new int[438437561 * groupCount];
        Tables.offsetY = new int[438437561 * groupCount];
        widths = new int[groupCount * 438437561];
        heights = new int[groupCount * 438437561];
        pixelData = new byte[438437561 * groupCount][];
        // Seeks back from the end to the start of the metadata block, past the per-image tables
        // and the trailer.
        buffer.offset = 2125156941 * (data.length - 7 - -787466808 * groupCount);
        SpriteFactory.frameCount = buffer.readUnsignedShort(1084016458) * -1436523695;
        baseIndex = buffer.readUnsignedShort(1084016458) * 1530948901;
        // The stored byte counts palette entries beyond slot 0: a stored 0 gives a size of 1 (slot
        // 0 only), and a stored 255 gives 256.
        int paletteSize = (255 & buffer.readUnsignedByte(-1209972661)) + 1;

        int i;
        for(i = 0; i < groupCount * 438437561; ++i) {
            // The four per-image tables are stored one after another (all x offsets, then all y
            // offsets, widths, heights), not interleaved per image.
            Table.offsetX[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < groupCount * 438437561; ++i) {
            Tables.offsetY[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < groupCount * 438437561; ++i) {
            widths[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < 438437561 * groupCount; ++i) {
            heights[i] = buffer.readUnsignedShort(1084016458);
        }

        // The palette sits just before the metadata, 3 bytes per colour for paletteSize - 1
        // entries; with paletteSize 4 that is 9 bytes further back.
        buffer.offset = 2125156941 * (data.length - 7 - groupCount * -787466808 - (paletteSize - 1) * 3);
        Buffer.palette = new int[paletteSize];

        // Starts at 1, so slot 0 is never read from the data and keeps the default 0.
        for(i = 1; i < paletteSize; ++i) {
            Buffer.palette[i] = buffer.readTriByte((byte)106);
            // A stored colour of 0 becomes 1, so a real palette colour never equals the 0 held in
            // slot 0.
            if (0 == Buffer.palette[i]) {
                Buffer.palette[i] = 1;
            }
        }

        // Index bytes begin at offset 0, so the buffer is rewound after reading the trailer and
        // palette.
        buffer.offset = 0;

        for(i = 0; i < groupCount * 438437561; ++i) {
            int width = widths[i];
            int height = heights[i];
            int pixelCount = width * height;
            byte[] pixels = pixelData[i] = new byte[pixelCount];
            // Each image is preceded by one order byte: 0 means row-major, 1 means column-major,
            // and any other value reads no pixel bytes and leaves the array all zero.
            int order = buffer.readUnsignedByte(930138829);
            int x;
            int y;
            if (0 == order) {
                // Row-major data already matches the in-memory layout, so bytes are copied in
                // sequence.
                for(x = 0; x < pixelCount; ++x) {
                    pixels[x] = buffer.readByte(-828131374);
                }
            } else if (order == 1) {
                // Column-major storage
                for(x = 0; x < width; ++x) {
                    // With y in the inner loop, stored bytes run down each column; for width 2 and
                    // height 3 they fill indices 0, 2, 4, then 1, 3, 5.
                    for(y = 0; y < height; ++y) {
                        pixels[x + y * width] = buffer.readByte(-1465141465);
                    }
                }
            }
        }

    }

    /**
     * Resolves names to ids, then delegates to ModelFactory.loadBitmap, like loadBitmapByName.
     */
    public static Bitmap loadBitmapByNameB(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -2069350366);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return ModelFactory.loadBitmap(archive, groupId, fileId, -261362196);
    }

    /**
     * Resolves names to ids, then delegates to ModelFactory.loadBitmap, like loadBitmapByName.
     */
    public static Bitmap loadBitmapByNameC(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 193488244);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return ModelFactory.loadBitmap(archive, groupId, fileId, -1053527696);
    }

    /**
     * Same read-decode-create pattern as loadSpriteLoader: a null group returns null and skips
     * both decode and create.
     */
    public static Loader loadSpriteLoader2(Archive archive, int groupId) {
        byte[] data = archive.readGroup(groupId, 309299369);
        boolean decoded;
        if (data == null) {
            decoded = false;
        } else {
            Model2.decode(data, (byte)-25);
            decoded = true;
        }

        return !decoded ? null : SpriteFactory.create(1782639624);
    }

    /**
     * Builds a Bitmap from staged entry 0 only, masking each index to 0..255 before the palette
     * lookup, and then clears the staging.
     */
    static Bitmap buildModelB() {
        Bitmap bitmap = new Bitmap();
        bitmap.frameCount = -259078735 * SpriteFactory.frameCount;
        bitmap.baseIndex = -2036603219 * baseIndex;
        bitmap.offsetX = Table.offsetX[0];
        bitmap.offsetY = Tables.offsetY[0];
        bitmap.width = widths[0];
        bitmap.height = heights[0];
        int pixelCount = bitmap.height * bitmap.width;
        byte[] indices = pixelData[0];
        bitmap.pixels = new int[pixelCount];

        // A 0 index yields 0; every other index yields a colour of at least 1, because parseHeader
        // replaces stored zeros.
        for(int i = 0; i < pixelCount; ++i) {
            bitmap.pixels[i] = Buffer.palette[indices[i] & 255];
        }

        Table.offsetX = null;
        Tables.offsetY = null;
        widths = null;
        heights = null;
        Buffer.palette = null;
        pixelData = null;
        return bitmap;
    }

    /**
     * Resolves names to ids, then returns null on a failed Validator check, otherwise
     * SpriteFactory.create.
     */
    public static Loader loaderByName(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -2017232097);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return !Validator.isValid(archive, groupId, fileId, -2119000592) ? null : SpriteFactory.create(258202018);
    }

    // Static holder; instances are never created.
    ModelDecoder() throws Throwable {
        // Error is not a RuntimeException, so the catch never runs and the Error itself
        // propagates, making every construction attempt fail.
        try {
            throw new Error();
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lo.<init>(" + ')');
        }
    }

    /**
     * Single-image build from staged entry 0, consuming and clearing the staged set exactly as
     * buildModelB does.
     */
    static Bitmap buildModelC() {
        Bitmap bitmap = new Bitmap();
        bitmap.frameCount = -259078735 * SpriteFactory.frameCount;
        bitmap.baseIndex = -2036603219 * baseIndex;
        bitmap.offsetX = Table.offsetX[0];
        bitmap.offsetY = Tables.offsetY[0];
        bitmap.width = widths[0];
        bitmap.height = heights[0];
        int pixelCount = bitmap.height * bitmap.width;
        byte[] indices = pixelData[0];
        bitmap.pixels = new int[pixelCount];

        for(int i = 0; i < pixelCount; ++i) {
            // 255 & index converts the signed byte to an unsigned palette slot before the lookup.
            bitmap.pixels[i] = Buffer.palette[255 & indices[i]];
        }

        Table.offsetX = null;
        Tables.offsetY = null;
        widths = null;
        heights = null;
        Buffer.palette = null;
        pixelData = null;
        return bitmap;
    }

    /**
     * Group-level read followed by Model2.decode, then SpriteFactory.create; returns null when the
     * group cannot be read.
     */
    public static Loader spriteLoader3(Archive archive, int groupId) {
        byte[] data = archive.readGroup(groupId, 571858026);
        boolean decoded;
        if (data == null) {
            decoded = false;
        } else {
            Model2.decode(data, (byte)43);
            decoded = true;
        }

        return !decoded ? null : SpriteFactory.create(173843207);
    }

    /**
     * Single-image build from staged entry 0; after it returns, a fresh parseHeader call is
     * required before any other build.
     */
    static Bitmap buildModelE() {
        Bitmap bitmap = new Bitmap();
        bitmap.frameCount = -259078735 * SpriteFactory.frameCount;
        bitmap.baseIndex = -2036603219 * baseIndex;
        bitmap.offsetX = Table.offsetX[0];
        bitmap.offsetY = Tables.offsetY[0];
        bitmap.width = widths[0];
        bitmap.height = heights[0];
        int pixelCount = bitmap.height * bitmap.width;
        byte[] indices = pixelData[0];
        bitmap.pixels = new int[pixelCount];

        for(int i = 0; i < pixelCount; ++i) {
            bitmap.pixels[i] = Buffer.palette[indices[i] & 255];
        }

        Table.offsetX = null;
        Tables.offsetY = null;
        widths = null;
        heights = null;
        Buffer.palette = null;
        pixelData = null;
        return bitmap;
    }

    /**
     * Builds one Bitmap from the first staged image, then clears all staging arrays.
     */
    static Bitmap buildModelD() {
        Bitmap bitmap = new Bitmap();
        bitmap.frameCount = -259078735 * SpriteFactory.frameCount;
        bitmap.baseIndex = -2036603219 * baseIndex;
        bitmap.offsetX = Table.offsetX[0];
        bitmap.offsetY = Tables.offsetY[0];
        bitmap.width = widths[0];
        bitmap.height = heights[0];
        int pixelCount = bitmap.height * bitmap.width;
        byte[] indices = pixelData[0];
        bitmap.pixels = new int[pixelCount];

        for(int i = 0; i < pixelCount; ++i) {
            // Each pixel becomes the palette colour for its unsigned index, so pixel order follows
            // the row-major layout of pixelData.
            bitmap.pixels[i] = Buffer.palette[indices[i] & 255];
        }

        Table.offsetX = null;
        Tables.offsetY = null;
        widths = null;
        heights = null;
        Buffer.palette = null;
        pixelData = null;
        return bitmap;
    }

    /**
     * Name lookup, Validator check, then SpriteFactory.create; null when the check fails.
     */
    public static Loader loaderByNameB(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 28608737);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return !Validator.isValid(archive, groupId, fileId, -202959247) ? null : SpriteFactory.create(215146477);
    }

    /**
     * Reports whether the file exists; a true result also means its bytes went through
     * Model2.decode.
     */
    static boolean hasFileB(Archive archive, int groupId, int fileId) {
        byte[] data = archive.readFile(groupId, fileId, -76117151);
        if (data == null) {
            return false;
        } else {
            Model2.decode(data, (byte)78);
            return true;
        }
    }

    /**
     * Reports whether the file exists; a true result also means its bytes went through
     * Model2.decode.
     */
    static boolean hasFileC(Archive archive, int groupId, int fileId) {
        byte[] data = archive.readFile(groupId, fileId, 1395656160);
        if (data == null) {
            return false;
        } else {
            Model2.decode(data, (byte)-19);
            return true;
        }
    }

    /**
     * Reads the same layout as parseHeaderA: count and metadata at the end, palette just before
     * them, and index bytes from offset 0.
     */
    static void parseHeaderB(byte[] data) {
        Buffer2 buffer = new Buffer2(data);
        buffer.offset = 2125156941 * (data.length - 2);
        groupCount = buffer.readUnsignedShort(1084016458) * -808837239;
        Table.offsetX = new int[438437561 * groupCount];
        Tables.offsetY = new int[438437561 * groupCount];
        widths = new int[groupCount * 438437561];
        heights = new int[groupCount * 438437561];
        pixelData = new byte[438437561 * groupCount][];
        buffer.offset = 2125156941 * (data.length - 7 - -787466808 * groupCount);
        SpriteFactory.frameCount = buffer.readUnsignedShort(1084016458) * -1436523695;
        baseIndex = buffer.readUnsignedShort(1084016458) * 1530948901;
        // The palette size is the stored byte plus one, covering 1 to 256 entries including the
        // reserved slot 0.
        int paletteSize = (255 & buffer.readUnsignedByte(-1050768213)) + 1;

        int i;
        for(i = 0; i < groupCount * 438437561; ++i) {
            Table.offsetX[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < groupCount * 438437561; ++i) {
            Tables.offsetY[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < groupCount * 438437561; ++i) {
            widths[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < 438437561 * groupCount; ++i) {
            heights[i] = buffer.readUnsignedShort(1084016458);
        }

        // Seeks to the palette block before the metadata and reads 3 bytes per colour, skipping
        // slot 0.
        buffer.offset = 2125156941 * (data.length - 7 - groupCount * -787466808 - (paletteSize - 1) * 3);
        Buffer.palette = new int[paletteSize];

        for(i = 1; i < paletteSize; ++i) {
            Buffer.palette[i] = buffer.readTriByte((byte)59);
            if (0 == Buffer.palette[i]) {
                Buffer.palette[i] = 1;
            }
        }

        // Rewinds to the start, where the per-image order byte and index bytes begin.
        buffer.offset = 0;

        for(i = 0; i < groupCount * 438437561; ++i) {
            int width = widths[i];
            int height = heights[i];
            int pixelCount = width * height;
            byte[] pixels = pixelData[i] = new byte[pixelCount];
            // The order byte chooses row-major (0) or column-major (1) reading; any other value
            // leaves that image's indices at zero.
            int order = buffer.readUnsignedByte(-2000150698);
            int x;
            int y;
            if (0 == order) {
                for(x = 0; x < pixelCount; ++x) {
                    pixels[x] = buffer.readByte(1472787985);
                }
            } else if (order == 1) {
                for(x = 0; x < width; ++x) {
                    for(y = 0; y < height; ++y) {
                        pixels[x + y * width] = buffer.readByte(1778722995);
                    }
                }
            }
        }

    }

    /**
     * Name lookup, Validator check, then SpriteFactory.create; null when the check fails.
     */
    public static Loader loaderByNameC(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, -1875342220);
        int fileId = archive.getFileId(groupId, fileName, -981702486);
        return !Validator.isValid(archive, groupId, fileId, 2100871667) ? null : SpriteFactory.create(754666874);
    }

    /**
     * Fills the static staging arrays from one byte array, reading the trailer and palette from
     * the end and pixel indices from the front.
     */
    static void parseHeaderC(byte[] data) {
        Buffer2 buffer = new Buffer2(data);
        buffer.offset = 2125156941 * (data.length - 2);
        groupCount = buffer.readUnsignedShort(1084016458) * -808837239;
        Table.offsetX = new int[438437561 * groupCount];
        Tables.offsetY = new int[438437561 * groupCount];
        widths = new int[groupCount * 438437561];
        heights = new int[groupCount * 438437561];
        pixelData = new byte[438437561 * groupCount][];
        // The metadata block lies before the trailer, so its start is found by subtracting from
        // data.length.
        buffer.offset = 2125156941 * (data.length - 7 - -787466808 * groupCount);
        SpriteFactory.frameCount = buffer.readUnsignedShort(1084016458) * -1436523695;
        baseIndex = buffer.readUnsignedShort(1084016458) * 1530948901;
        int paletteSize = (255 & buffer.readUnsignedByte(338280705)) + 1;

        int i;
        for(i = 0; i < groupCount * 438437561; ++i) {
            Table.offsetX[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < groupCount * 438437561; ++i) {
            Tables.offsetY[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < groupCount * 438437561; ++i) {
            widths[i] = buffer.readUnsignedShort(1084016458);
        }

        for(i = 0; i < 438437561 * groupCount; ++i) {
            heights[i] = buffer.readUnsignedShort(1084016458);
        }

        // Palette colours precede the metadata, 3 bytes each; slot 0 is reserved and never read.
        buffer.offset = 2125156941 * (data.length - 7 - groupCount * -787466808 - (paletteSize - 1) * 3);
        Buffer.palette = new int[paletteSize];

        for(i = 1; i < paletteSize; ++i) {
            Buffer.palette[i] = buffer.readTriByte((byte)125);
            // Stored zeros become 1, keeping 0 unique to palette slot 0.
            if (0 == Buffer.palette[i]) {
                Buffer.palette[i] = 1;
            }
        }

        buffer.offset = 0;

        for(i = 0; i < groupCount * 438437561; ++i) {
            int width = widths[i];
            int height = heights[i];
            int pixelCount = width * height;
            byte[] pixels = pixelData[i] = new byte[pixelCount];
            // Each image starts with its own order byte, so images within one set may mix
            // row-major and column-major storage.
            int order = buffer.readUnsignedByte(-368585677);
            int x;
            int y;
            if (0 == order) {
                for(x = 0; x < pixelCount; ++x) {
                    pixels[x] = buffer.readByte(-964218918);
                }
            } else if (order == 1) {
                for(x = 0; x < width; ++x) {
                    for(y = 0; y < height; ++y) {
                        // Column-major input is transposed into the row-major index x + y * width
                        // as it is read.
                        pixels[x + y * width] = buffer.readByte(1913703826);
                    }
                }
            }
        }

    }
}
