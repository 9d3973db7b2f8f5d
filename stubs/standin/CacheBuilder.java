/*
 * Part of the stand-in game server (this project lacks the real one): the cache it serves, built
 * in memory at start. Archives 0 to 16 always exist (an archive with no groups still has its
 * reference table); the content classes put files into groups, and the file sessions ask for
 * the containers and reference tables, which are packed here in the formats unnamed.Archive
 * reads: a gzip container per group, a one-file group as that file, several files as one chunk
 * followed by their lengths, and a named format-6 reference table (archive 255 holds them).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

final class CacheBuilder {
	static final int ARCHIVES = 17;

	static final class Group {
		final int id;
		final String name;
		final TreeMap<Integer, byte[]> files = new TreeMap<Integer, byte[]>();
		final TreeMap<Integer, String> fileNames = new TreeMap<Integer, String>();

		Group(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	private final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<Integer, TreeMap<Integer, Group>>();
	private final Map<Long, byte[]> containers = new TreeMap<Long, byte[]>();

	CacheBuilder() {
		for (int archive = 0; archive < ARCHIVES; ++archive) {
			archives.put(archive, new TreeMap<Integer, Group>());
		}
	}

	/** The group, made with the name (null for none) the first time it is asked for. */
	Group group(int archive, int group, String name) {
		Group found = archives.get(archive).get(group);
		if (found == null) {
			found = new Group(group, name);
			archives.get(archive).put(group, found);
		}
		return found;
	}

	void file(int archive, int group, int file, byte[] data) {
		group(archive, group, null).files.put(file, data);
	}

	/** A named group of one file (file 0), under the next free group id; returns that id. */
	int named(int archive, String name, byte[] data) {
		TreeMap<Integer, Group> groups = archives.get(archive);
		int id = groups.isEmpty() ? 0 : groups.lastKey() + 1;
		group(archive, id, name).files.put(0, data);
		return id;
	}

	/** The packed group, or null when the archive has no such group. */
	synchronized byte[] container(int archive, int group) {
		long key = (long) archive << 16 | group;
		byte[] packed = containers.get(key);
		if (packed == null) {
			if (archive == 255) {
				if (!archives.containsKey(group)) {
					return null;
				}
				packed = pack(table(group));
			} else {
				Group found = archives.containsKey(archive) ? archives.get(archive).get(group) : null;
				if (found == null) {
					return null;
				}
				packed = pack(unpacked(found));
			}
			containers.put(key, packed);
		}
		return packed;
	}

	private static byte[] unpacked(Group group) {
		if (group.files.size() == 1) {
			return group.files.firstEntry().getValue();
		}
		Out out = new Out();
		for (byte[] data : group.files.values()) {
			out.writeBytes(data);
		}
		int previous = 0;
		for (byte[] data : group.files.values()) {
			out.writeInt(data.length - previous);
			previous = data.length;
		}
		return out.writeByte(1).toArray();
	}

	private byte[] table(int archive) {
		TreeMap<Integer, Group> groups = archives.get(archive);
		Out out = new Out().writeByte(6).writeInt(1).writeByte(1).writeShort(groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			out.writeShort(id - last);
			last = id;
		}
		for (Group group : groups.values()) {
			out.writeInt(group.name == null ? 0 : hash(group.name));
		}
		for (Group group : groups.values()) {
			out.writeInt(crc(container(archive, group.id)));
		}
		for (Group group : groups.values()) {
			out.writeInt(1);
		}
		for (Group group : groups.values()) {
			out.writeShort(group.files.size());
		}
		for (Group group : groups.values()) {
			last = 0;
			for (int id : group.files.keySet()) {
				out.writeShort(id - last);
				last = id;
			}
		}
		for (Group group : groups.values()) {
			for (int id : group.files.keySet()) {
				String name = group.fileNames.get(id);
				out.writeInt(name == null ? 0 : hash(name));
			}
		}
		return out.toArray();
	}

	static int hash(String name) {
		return name.toLowerCase().hashCode();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	private static byte[] pack(byte[] data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		byte[] body = bytes.toByteArray();
		return new Out().writeByte(2).writeInt(body.length).writeInt(data.length).writeBytes(body).toArray();
	}
}
