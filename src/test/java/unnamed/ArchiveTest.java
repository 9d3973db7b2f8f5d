/*
 * Builds cache data in Archive's formats by hand: containers, multi-file groups, a reference table
 * and enciphered location files. It writes them to a DiskStore in a temporary folder and reads
 * them back through Archive by id and by name. With verify set, a group whose stored CRC differs
 * from the table's is requested from the server instead. resetRequests replaces FileRequests'
 * static queues and counters before each test, so no pending request carries over between tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveTest {

	@TempDir
	File folder;

	// Containers, groups and reference tables in the formats Archive documents.
	static byte[] container(int compression, byte[] data) throws IOException {
		// Layout: a compression byte (0 none, 1 bzip2, 2 gzip), the body length as an int, the
		// uncompressed length only when compressed, then the body. For example, a gzip container
		// is 9 bytes plus the compressed body.
		byte[] body = data;
		if (compression != 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (OutputStream out = compression == 1 ? new BZip2CompressorOutputStream(bytes) : new GZIPOutputStream(bytes)) {
				out.write(data);
			}
			body = bytes.toByteArray();
		}
		ByteBuffer buffer = new ByteBuffer(5 + (compression == 0 ? 0 : 4) + body.length);
		buffer.writeByte(compression, 0);
		buffer.writeInt(body.length, 0);
		if (compression != 0) {
			buffer.writeInt(data.length, 0);
		}
		System.arraycopy(body, 0, buffer.payload, buffer.offset * 1093285509, body.length);
		return buffer.payload;
	}

	/**
	 * Layout: the files' bytes back to back, then each file's size as a big-endian int, written as
	 * its difference from the previous file's size, then a trailing byte 1.
	 */
	static byte[] group(byte[]... files) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int previous = 0;
		for (byte[] file : files) {
			out.write(file, 0, file.length);
		}
		for (byte[] file : files) {
			// For files of 1500 and 3 bytes the deltas are 1500 and -1497.
			int delta = file.length - previous;
			previous = file.length;
			out.write(new byte[] {(byte) (delta >> 24), (byte) (delta >> 16), (byte) (delta >> 8), (byte) delta}, 0, 4);
		}
		out.write(1);
		return out.toByteArray();
	}

	// One entry per group: its id, name, container (for the CRC) and file names (ids 0..n-1).
	static byte[] table(int[] ids, String[] names, byte[][] containers, String[][] fileNames) {
		// Field order: a byte 6, an int 1, a byte 1 and the group count, then per-group id deltas,
		// name hashes, container CRCs, an int 7 each, file counts, file id deltas and file name
		// hashes.
		ByteBuffer buffer = new ByteBuffer(4096);
		buffer.writeByte(6, 0);
		buffer.writeInt(1, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(ids.length, 0);
		for (int i = 0; i < ids.length; i++) {
			// Ids are stored as differences: {0, 3, 4} becomes 0, 3, 1.
			buffer.writeShort(ids[i] - (i == 0 ? 0 : ids[i - 1]), 0);
		}
		for (String name : names) {
			buffer.writeInt(Archive.hash(name), 0);
		}
		for (byte[] container : containers) {
			buffer.writeInt(Archive.crc(container, container.length), 0);
		}
		for (int i = 0; i < ids.length; i++) {
			buffer.writeInt(7, 0);
		}
		for (String[] files : fileNames) {
			buffer.writeShort(files.length, 0);
		}
		for (String[] files : fileNames) {
			for (int i = 0; i < files.length; i++) {
				// File id deltas 0 then 1 give ids 0 to n-1.
				buffer.writeShort(i == 0 ? 0 : 1, 0);
			}
		}
		for (String[] files : fileNames) {
			for (String file : files) {
				buffer.writeInt(Archive.hash(file), 0);
			}
		}
		// The offset is stored times 2125156941 and read times 1093285509; read here it is the
		// number of bytes written, so the copy trims the 4096-byte buffer to the table itself.
		byte[] data = new byte[buffer.offset * 1093285509];
		System.arraycopy(buffer.payload, 0, data, 0, data.length);
		return data;
	}

	static void resetRequests() {
		FileRequests.socket = null;
		FileRequests.currentRequest = null;
		FileRequests.urgentPending = new NodeCache(256);
		FileRequests.urgentSent = new FileRequests.Table(64);
		FileRequests.normalPending = new NodeCache(4096);
		FileRequests.normalQueue = new NodeSentinel();
		FileRequests.normalSent = new FileRequests.Table(64);
		FileRequests.urgentPendingCount = FileRequests.urgentSentCount = 0;
		FileRequests.normalPendingCount = FileRequests.normalSentCount = 0;
		FileRequests.xorKey = 0;
	}

	/**
	 * XTEA, 32 rounds, applied in place to each whole 8-byte block from start on; bytes past the
	 * last whole block stay plain.
	 */
	static void encipher(byte[] data, int start, int[] keys) {
		ByteBuffer buffer = new ByteBuffer(data);
		buffer.offset = start * 2125156941;
		for (int block = 0; block < (data.length - start) / 8; block++) {
			int v0 = buffer.readInt(0), v1 = buffer.readInt(0), sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			// Steps back over the 8 bytes just read, so the enciphered block overwrites them.
			buffer.offset -= 8 * 2125156941;
			buffer.writeInt(v0, 0);
			buffer.writeInt(v1, 0);
		}
	}

	@BeforeEach
	void reset() {
		resetRequests();
	}

	@Test
	void groupsWrittenToTheStoreAreReadBackByIdAndByName() throws IOException {
		// Opening the store creates main_file_cache.dat2 in the folder.
		CacheStore.open(folder, 6);
		assertTrue(new File(folder, "main_file_cache.dat2").exists());
		DiskStore index = SharedState.mainIndex;
		DiskStore store = new DiskStore(5, CacheStore.dataFile, RsaConfig.bundles[5], 1000000);
		byte[] large = new byte[1500];
		for (int i = 0; i < large.length; i++) {
			large[i] = (byte) (i * 7);
		}
		byte[] small = "two".getBytes(StandardCharsets.ISO_8859_1);
		byte[] huffman = "huffman table".getBytes(StandardCharsets.ISO_8859_1);
		byte[] objects = "locations of l50_50".getBytes(StandardCharsets.ISO_8859_1);
		int[] keys = {1, 2, 3, 4};
		byte[] gzip = container(2, group(large, small));
		byte[] bzip = container(1, huffman);
		byte[] enciphered = container(2, objects);
		// Starting at 5 leaves the compression byte and length int plain and enciphers the gzip
		// body.
		encipher(enciphered, 5, keys);
		assertTrue(store.write(0, gzip, gzip.length));
		assertTrue(store.write(3, bzip, bzip.length));
		assertTrue(store.write(4, enciphered, enciphered.length));
		// Lists groups 0, 3 and 4 by name; group 0 holds files "a" and "b", the others one unnamed
		// file each.
		byte[] table = container(2, table(new int[] {0, 3, 4}, new String[] {"config", "huffman", "l50_50"},
				new byte[][] {gzip, bzip, enciphered}, new String[][] {{"a", "b"}, {""}, {""}}));
		assertTrue(index.write(5, table, table.length));

		// Everything comes from disk: the table is known at once and nothing is asked of the server.
		CacheIndex.maps = new Archive(store, index, 5, false, true, false);
		// Request keys are archive << 16 | group; archive 255, group 5 is this archive's table,
		// the one written to index slot 5, and nothing is queued for it.
		Archive archive = CacheIndex.maps;
		assertEquals(100, archive.getProgress((byte) 75));
		assertNull(FileRequests.urgentPending.get(255L << 16 | 5));
		assertArrayEquals(large, archive.getFile(0, 0, 0));
		assertArrayEquals(small, archive.readFile(0, 1, 0));
		assertArrayEquals(small, archive.getFile("config", "b", 222409025));
		assertArrayEquals(huffman, archive.getFile("huffman", "", 222409025));
		assertTrue(archive.isFileReady("huffman", "", 0));
		// The name lookup ignores case here; an unknown name gives -1.
		assertEquals(3, archive.getGroupId("HUFFMAN", 0));
		assertEquals(-1, archive.getGroupId("missing", 0));
		assertEquals(2, archive.getFileCount(0, 0));
		// Five, the highest id 4 plus one, although only three groups exist.
		assertEquals(5, archive.getGroupCount(0));
		assertTrue(archive.isReady(0));
		assertEquals(100, archive.getProgressAlt(0));
		// Enciphered location files need their keys; wrong keys give nothing.
		assertArrayEquals(objects, CacheIndex.maps.loadObjects(4, 0, keys, (byte) 18));
		// Dropping the decoded files makes the next loadObjects decipher again, and with wrong
		// keys it yields null.
		archive.clearFiles(0);
		assertNull(CacheIndex.maps.loadObjects(4, 0, new int[] {9, 9, 9, 9}, (byte) 18));

		// With verify, a stored group whose CRC is not the table's is stale: it is asked for again.
		byte[] staleTable = container(0, table(new int[] {0, 3}, new String[] {"config", "huffman"},
				new byte[][] {gzip, container(0, huffman)}, new String[][] {{"a", "b"}, {""}}));
		index.write(5, staleTable, staleTable.length);
		Archive verified = new Archive(store, index, 5, false, true, true);
		assertArrayEquals(large, verified.getFile(0, 0, 0));
		// Group 3 fails the check, so it reads as null and a request for it is queued, along with
		// one for the table.
		assertNull(verified.getFile(3, 0, 0));
		assertNotNull(FileRequests.urgentPending.get(5L << 16 | 3));
		assertNotNull(FileRequests.urgentPending.get(255L << 16 | 5));
		assertFalse(verified.isReady(0));
	}
}
