/*
 * One archive of the cache: its reference table (the groups with their name hashes, CRC and
 * version, and the files of each group with their name hashes) and the groups themselves, read
 * from the local store or, when missing or stale, asked of the file server through FileRequests.
 *
 * The reference table of archive id is group id of the master index (archive 255); it is read
 * from disk when the archive opens and, when verify is set, asked of the server as well; a table
 * that differs from the one in use replaces it and is stored. preload asks for every group once
 * the table is known. Without keepFiles a file is let go once getFile has handed it out (its group
 * stays packed, so it can be read again). verify checks each group read from disk against the CRC
 * in the table.
 *
 * A container (a stored group or table) is: compression (1 byte: 0 none, 1 bzip2, 2 gzip),
 * length (4 bytes), for a compressed one the unpacked length (4 bytes), then length bytes of data;
 * a bzip2 body is a whole bzip2 stream, a gzip body a whole gzip stream. With keys (4 ints, not all
 * 0) everything after the first 5 bytes is XTEA-enciphered in 8-byte blocks (a shorter tail is
 * left plain). Its CRC is the CRC-32 of all its bytes.
 *
 * A reference table (the unpacked container) is: format (1 byte, 5 or 6), for format 6 a version
 * (4 bytes), flags (1 byte, bit 0: names are present), the group count (2 bytes), each group id
 * as the difference from the one before (2 bytes each), the group name hashes (4 bytes each, if
 * named), CRCs (4 bytes each), versions (4 bytes each), file counts (2 bytes each), for each group
 * its file ids as differences (2 bytes each), and for each group the file name hashes (4 bytes
 * each, if named). A name hash is the String hashCode of the name in lower case.
 *
 * A group of one file is that file. A group of several is their bytes one after another in
 * chunks, then for each chunk and each file (in id order) the length of that file's piece in the
 * chunk as the difference from the piece before it (4 bytes), then the chunk count (1 byte).
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class Archive {
	DiskStore file;
	DiskStore mainIndex;
	int archiveId;
	boolean preload;
	boolean keepFiles;
	boolean verify;
	boolean indexLoaded;
	int indexCrc;
	int version;
	int[] groupIds;
	int[] groupNameHashes;
	int[] groupCrcs;
	int[] groupVersions;
	int[][] fileIds;
	int[][] fileNameHashes;
	HashMap<Integer, Integer> groupsByName;
	HashMap<Integer, Integer>[] filesByName;
	byte[][] packed;
	byte[][][] files;
	boolean[] valid;
	boolean[] checked;

	public Archive(DiskStore file, DiskStore mainIndex, int archiveId, boolean preload, boolean keepFiles, boolean verify) {
		this.file = file;
		this.mainIndex = mainIndex;
		this.archiveId = archiveId;
		this.preload = preload;
		this.keepFiles = keepFiles;
		this.verify = verify;
		if(null != mainIndex) {
			byte[] table = mainIndex.read(archiveId);
			if(null != table) {
				loadIndex(table, false);
			}
		}
		if(!indexLoaded || verify) {
			FileRequests.request(this, 255, archiveId, true);
		}
	}

	public static int hash(String name) {
		return name.toLowerCase().hashCode();
	}

	static int crc(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		return (int)crc.getValue();
	}

	/**
	 * Unpacks a container; a failure (a wrong key among them) throws a RuntimeException.
	 */
	static byte[] unpack(byte[] container, int[] keys) {
		if(null != keys && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			container = container.clone();
			decipher(container, 5, container.length, keys);
		}
		ByteBuffer buffer = new ByteBuffer(container);
		int compression = buffer.readUnsignedByte(0);
		int length = buffer.readInt(0);
		if(length < 0) {
			throw new RuntimeException("container length " + length);
		}
		if(0 == compression) {
			byte[] data = new byte[length];
			buffer.readBytes(data, 0, length, (byte)0);
			return data;
		}
		int unpackedLength = buffer.readInt(0);
		if(unpackedLength < 0) {
			throw new RuntimeException("container length " + unpackedLength);
		}
		byte[] data = new byte[unpackedLength];
		try {
			InputStream input = new ByteArrayInputStream(container, 9, length);
			if(1 == compression) {
				input = new BZip2CompressorInputStream(input);
			} else if(2 == compression) {
				input = new GZIPInputStream(input);
			} else {
				throw new RuntimeException("compression " + compression);
			}
			int done = 0;
			while(done < unpackedLength) {
				int count = input.read(data, done, unpackedLength - done);
				if(count < 0) {
					throw new RuntimeException("container ends at " + done);
				}
				done += count;
			}
			input.close();
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
		return data;
	}

	static void decipher(byte[] data, int start, int end, int[] keys) {
		int blocks = (end - start) / 8;
		ByteBuffer buffer = new ByteBuffer(data);
		buffer.offset = start * 2125156941;
		for(int block = 0; block < blocks; ++block) {
			int v0 = buffer.readInt(0);
			int v1 = buffer.readInt(0);
			int sum = -957401312;
			for(int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= -1640531527;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			buffer.offset -= 8 * 2125156941;
			buffer.writeInt(v0, 0);
			buffer.writeInt(v1, 0);
		}
	}

	/**
	 * Takes a reference table container, read from disk or just received. One that is already in
	 * use (same CRC) changes nothing.
	 */
	void loadIndex(byte[] container, boolean received) {
		int tableCrc = crc(container, container.length);
		if(indexLoaded && tableCrc == indexCrc) {
			return;
		}
		ByteBuffer buffer = new ByteBuffer(unpack(container, null));
		int format = buffer.readUnsignedByte(0);
		if(format < 5 || format > 6) {
			throw new RuntimeException("table format " + format);
		}
		version = format >= 6 ? buffer.readInt(0) : 0;
		boolean named = (buffer.readUnsignedByte(0) & 1) != 0;
		int count = buffer.readUnsignedShort(0);
		int[] ids = new int[count];
		int last = -1;
		for(int index = 0, id = 0; index < count; ++index) {
			id += buffer.readUnsignedShort(0);
			ids[index] = id;
			last = id;
		}
		int size = last + 1;
		groupIds = ids;
		groupNameHashes = new int[size];
		groupCrcs = new int[size];
		groupVersions = new int[size];
		fileIds = new int[size][];
		fileNameHashes = new int[size][];
		groupsByName = new HashMap<Integer, Integer>();
		filesByName = new HashMap[size];
		if(named) {
			for(int index = 0; index < count; ++index) {
				groupNameHashes[ids[index]] = buffer.readInt(0);
				groupsByName.putIfAbsent(groupNameHashes[ids[index]], ids[index]);
			}
		}
		for(int index = 0; index < count; ++index) {
			groupCrcs[ids[index]] = buffer.readInt(0);
		}
		for(int index = 0; index < count; ++index) {
			groupVersions[ids[index]] = buffer.readInt(0);
		}
		for(int index = 0; index < count; ++index) {
			fileIds[ids[index]] = new int[buffer.readUnsignedShort(0)];
		}
		for(int index = 0; index < count; ++index) {
			int[] groupFiles = fileIds[ids[index]];
			for(int fileIndex = 0, id = 0; fileIndex < groupFiles.length; ++fileIndex) {
				id += buffer.readUnsignedShort(0);
				groupFiles[fileIndex] = id;
			}
			fileNameHashes[ids[index]] = new int[groupFiles.length == 0 ? 0 : groupFiles[groupFiles.length - 1] + 1];
			filesByName[ids[index]] = new HashMap<Integer, Integer>();
		}
		for(int index = 0; index < count; ++index) {
			int[] groupFiles = fileIds[ids[index]];
			for(int fileIndex = 0; fileIndex < groupFiles.length; ++fileIndex) {
				int nameHash = named ? buffer.readInt(0) : 0;
				fileNameHashes[ids[index]][groupFiles[fileIndex]] = nameHash;
				filesByName[ids[index]].putIfAbsent(nameHash, groupFiles[fileIndex]);
			}
		}
		packed = new byte[size][];
		files = new byte[size][][];
		valid = new boolean[size];
		checked = new boolean[size];
		indexCrc = tableCrc;
		indexLoaded = true;
		if(received && null != mainIndex) {
			mainIndex.write(archiveId, container, container.length);
		}
		if(preload) {
			for(int index = 0; index < count; ++index) {
				present(ids[index]);
			}
		}
	}

	boolean validGroup(int group) {
		return indexLoaded && group >= 0 && group < fileIds.length && null != fileIds[group];
	}

	/**
	 * True when the group is held or stored whole; otherwise it is asked for in the background.
	 * A group read from disk is not kept here.
	 */
	boolean present(int group) {
		if(null != packed[group] || valid[group]) {
			return true;
		}
		if(null != file && !checked[group]) {
			checked[group] = true;
			byte[] data = file.read(group);
			if(null != data && (!verify || crc(data, data.length) == groupCrcs[group])) {
				valid[group] = true;
				return true;
			}
		}
		FileRequests.request(this, archiveId, group, false);
		return false;
	}

	/**
	 * Makes sure the packed group is held, from disk or else by an urgent request; false until it
	 * is.
	 */
	boolean load(int group) {
		if(null != packed[group]) {
			return true;
		}
		if(null != file && (valid[group] || !checked[group])) {
			checked[group] = true;
			byte[] data = file.read(group);
			if(null != data && (!verify || crc(data, data.length) == groupCrcs[group])) {
				valid[group] = true;
				packed[group] = data;
				return true;
			}
			valid[group] = false;
		}
		FileRequests.request(this, archiveId, group, true);
		return false;
	}

	/**
	 * Splits the held group into its files.
	 */
	boolean unpackGroup(int group, int[] keys) {
		byte[] data;
		try {
			data = unpack(packed[group], keys);
		} catch(RuntimeException e) {
			return false;
		}
		int[] ids = fileIds[group];
		byte[][] groupFiles = new byte[fileNameHashes[group].length][];
		if(1 == ids.length) {
			groupFiles[ids[0]] = data;
		} else if(ids.length > 1) {
			int chunks = data[data.length - 1] & 255;
			int tableStart = data.length - 1 - chunks * ids.length * 4;
			ByteBuffer table = new ByteBuffer(data);
			table.offset = tableStart * 2125156941;
			int[] sizes = new int[ids.length];
			for(int chunk = 0; chunk < chunks; ++chunk) {
				int size = 0;
				for(int index = 0; index < ids.length; ++index) {
					size += table.readInt(0);
					sizes[index] += size;
				}
			}
			for(int index = 0; index < ids.length; ++index) {
				groupFiles[ids[index]] = new byte[sizes[index]];
				sizes[index] = 0;
			}
			table.offset = tableStart * 2125156941;
			int position = 0;
			for(int chunk = 0; chunk < chunks; ++chunk) {
				int size = 0;
				for(int index = 0; index < ids.length; ++index) {
					size += table.readInt(0);
					System.arraycopy(data, position, groupFiles[ids[index]], sizes[index], size);
					sizes[index] += size;
					position += size;
				}
			}
		}
		files[group] = groupFiles;
		return true;
	}

	byte[] getFile(int group, int file, int[] keys) {
		if(!validGroup(group) || file < 0 || file >= fileNameHashes[group].length) {
			return null;
		}
		if(null == files[group] || null == files[group][file]) {
			if(!load(group) || !unpackGroup(group, keys)) {
				return null;
			}
		}
		byte[] data = files[group][file];
		if(!keepFiles) {
			files[group][file] = null;
		}
		return data;
	}

	/**
	 * A group (or a reference table, for the master index) that the file server sent. A group
	 * whose CRC is not the one in the table is dropped and asked for again when next needed.
	 */
	void receive(int group, byte[] container, boolean urgent) {
		if(!validGroup(group)) {
			return;
		}
		if(crc(container, container.length) != groupCrcs[group]) {
			checked[group] = false;
			return;
		}
		if(null != file) {
			file.write(group, container, container.length);
		}
		valid[group] = true;
		checked[group] = true;
		files[group] = null;
		if(urgent || null == file) {
			packed[group] = container;
		}
	}

	public byte[] getFile(int group, int file, int guard) {
		return getFile(group, file, (int[])null);
	}

	public byte[] readFile(int group, int file, int guard) {
		return getFile(group, file, (int[])null);
	}

	public byte[] getFileData(int group, int file, int guard) {
		return getFile(group, file, (int[])null);
	}

	public byte[] getData(int group, int file, int guard) {
		return getFile(group, file, (int[])null);
	}

	public byte[] loadMap(int group, int file, int guard) {
		return getFile(group, file, (int[])null);
	}

	/**
	 * A file of a group enciphered with the 4 keys.
	 */
	public byte[] loadObjects(int group, int file, int[] keys, byte guard) {
		return getFile(group, file, keys);
	}

	public byte[] getFile(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, 0);
		int file = getFileId(group, fileName, 0);
		return -1 == file ? null : getFile(group, file, (int[])null);
	}

	/**
	 * The data of a group with a single file; in an archive of a single group, the file group of
	 * group 0. Any other layout throws.
	 */
	public byte[] readGroup(int group, int guard) {
		if(getFileCount(group, 0) == 1) {
			return getFile(group, fileIds[group][0], (int[])null);
		}
		if(getGroupCount(0) == 1) {
			return getFile(0, group, (int[])null);
		}
		throw new RuntimeException("" + archiveId + ',' + group);
	}

	public int getGroupId(String name, int guard) {
		if(!indexLoaded) {
			return -1;
		}
		Integer group = groupsByName.get(hash(name));
		return null == group ? -1 : group;
	}

	public int groupId(String name, int guard) {
		return getGroupId(name, guard);
	}

	public int getFileId(int group, String name, int guard) {
		if(!validGroup(group)) {
			return -1;
		}
		Integer file = filesByName[group].get(hash(name));
		return null == file ? -1 : file;
	}

	public int fileId(int group, String name, int guard) {
		return getFileId(group, name, guard);
	}

	/**
	 * One more than the highest file id of the group, so a loop over the ids below it meets every
	 * file.
	 */
	public int getFileCount(int group, int guard) {
		return validGroup(group) ? fileNameHashes[group].length : 0;
	}

	public int fileCount(int group, int guard) {
		return getFileCount(group, guard);
	}

	/**
	 * One more than the highest group id.
	 */
	public int getGroupCount(int guard) {
		return indexLoaded ? fileIds.length : 0;
	}

	public int groupCount(int guard) {
		return getGroupCount(guard);
	}

	/**
	 * How far the reference table is: 100 once it is known, else the part of it received.
	 */
	public int getProgress(byte guard) {
		return indexLoaded ? 100 : FileRequests.progress(255, archiveId);
	}

	/**
	 * The part of all groups held or stored, in percent; the missing ones are asked for.
	 */
	public int getProgressAlt(int guard) {
		if(!indexLoaded) {
			return 0;
		}
		if(0 == groupIds.length) {
			return 100;
		}
		int count = 0;
		for(int index = 0; index < groupIds.length; ++index) {
			if(present(groupIds[index])) {
				++count;
			}
		}
		return count * 100 / groupIds.length;
	}

	/**
	 * True when every group is held or stored; the missing ones are asked for.
	 */
	public boolean isReady(int guard) {
		if(!indexLoaded) {
			return false;
		}
		boolean ready = true;
		for(int index = 0; index < groupIds.length; ++index) {
			if(!present(groupIds[index])) {
				ready = false;
			}
		}
		return ready;
	}

	public boolean loadGroup(int group, byte guard) {
		return validGroup(group) && load(group);
	}

	public boolean isGroupReady(String name, int guard) {
		int group = getGroupId(name, 0);
		return -1 != group && load(group);
	}

	public int getGroupProgress(String name, int guard) {
		int group = getGroupId(name, 0);
		if(-1 == group) {
			return 0;
		}
		return load(group) ? 100 : FileRequests.progress(archiveId, group);
	}

	public boolean isFileReady(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, 0);
		return -1 != getFileId(group, fileName, 0) && load(group);
	}

	public boolean hasFile(String groupName, String fileName, byte guard) {
		return isFileReady(groupName, fileName, 0);
	}

	/**
	 * Asks for the named group in the background unless it is held or stored.
	 */
	public void preload(String name, int guard) {
		int group = getGroupId(name, 0);
		if(-1 != group) {
			present(group);
		}
	}

	public void clearGroups(byte guard) {
		if(indexLoaded) {
			for(int group = 0; group < packed.length; ++group) {
				packed[group] = null;
			}
		}
	}

	public void clearFiles(int guard) {
		if(indexLoaded) {
			for(int group = 0; group < files.length; ++group) {
				files[group] = null;
			}
		}
	}
}
