/*
 * The groups of one archive on disk: SlotTable builds one per archive over the shared data file
 * and that archive's index file (the master index, archive 255, holds the reference tables).
 * An index entry is 6 bytes at group * 6: the group length (3 bytes) and its first sector
 * (3 bytes). The data file is made of 520-byte sectors: group (2 bytes), chunk number (2 bytes),
 * next sector (3 bytes, 0 on the last), archive id (1 byte), then up to 512 bytes of the group.
 * Sector 0 is never used. A group longer than maxSize, or a chain that does not match its group,
 * reads as missing. Writing reuses the group's old sectors and appends the rest.
 */
package unnamed;

import java.io.IOException;

public class DiskStore {
	static byte[] sectorBuffer = new byte[520];
	int archiveId;
	CachedFileStore dataFile;
	CachedFileStore indexFile;
	int maxSize;

	public DiskStore(int archiveId, CachedFileStore dataFile, CachedFileStore indexFile, int maxSize) {
		this.archiveId = archiveId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize;
	}

	/**
	 * The stored bytes of the group, or null when it is not stored whole.
	 */
	public byte[] read(int group) {
		synchronized(dataFile) {
			try {
				if(indexFile.length() < (long)(group * 6 + 6)) {
					return null;
				}
				indexFile.seek((long)(group * 6));
				indexFile.read(sectorBuffer, 0, 6);
				int length = (sectorBuffer[0] & 255) << 16 | (sectorBuffer[1] & 255) << 8 | sectorBuffer[2] & 255;
				int sector = (sectorBuffer[3] & 255) << 16 | (sectorBuffer[4] & 255) << 8 | sectorBuffer[5] & 255;
				if(length < 0 || length > maxSize) {
					return null;
				}
				if(sector <= 0 || (long)sector > dataFile.length() / 520L) {
					return null;
				}
				byte[] data = new byte[length];
				int done = 0;
				for(int chunk = 0; done < length; ++chunk) {
					if(0 == sector) {
						return null;
					}
					int count = Math.min(512, length - done);
					dataFile.seek((long)sector * 520L);
					dataFile.read(sectorBuffer, 0, 8 + count);
					int sectorGroup = (sectorBuffer[0] & 255) << 8 | sectorBuffer[1] & 255;
					int sectorChunk = (sectorBuffer[2] & 255) << 8 | sectorBuffer[3] & 255;
					int next = (sectorBuffer[4] & 255) << 16 | (sectorBuffer[5] & 255) << 8 | sectorBuffer[6] & 255;
					int sectorArchive = sectorBuffer[7] & 255;
					if(sectorGroup != group || sectorChunk != chunk || sectorArchive != archiveId) {
						return null;
					}
					if(next < 0 || (long)next > dataFile.length() / 520L) {
						return null;
					}
					System.arraycopy(sectorBuffer, 8, data, done, count);
					done += count;
					sector = next;
				}
				return data;
			} catch(IOException e) {
				return null;
			}
		}
	}

	public boolean write(int group, byte[] data, int length) {
		synchronized(dataFile) {
			if(length < 0 || length > maxSize) {
				throw new IllegalArgumentException("" + archiveId + ',' + group + ',' + length);
			}
			boolean written = write(group, data, length, true);
			if(!written) {
				written = write(group, data, length, false);
			}
			return written;
		}
	}

	boolean write(int group, byte[] data, int length, boolean overwrite) {
		try {
			int sector;
			if(overwrite) {
				if(indexFile.length() < (long)(group * 6 + 6)) {
					return false;
				}
				indexFile.seek((long)(group * 6));
				indexFile.read(sectorBuffer, 0, 6);
				sector = (sectorBuffer[3] & 255) << 16 | (sectorBuffer[4] & 255) << 8 | sectorBuffer[5] & 255;
				if(sector <= 0 || (long)sector > dataFile.length() / 520L) {
					return false;
				}
			} else {
				sector = (int)((dataFile.length() + 519L) / 520L);
				if(0 == sector) {
					sector = 1;
				}
			}
			sectorBuffer[0] = (byte)(length >> 16);
			sectorBuffer[1] = (byte)(length >> 8);
			sectorBuffer[2] = (byte)length;
			sectorBuffer[3] = (byte)(sector >> 16);
			sectorBuffer[4] = (byte)(sector >> 8);
			sectorBuffer[5] = (byte)sector;
			indexFile.seek((long)(group * 6));
			indexFile.write(sectorBuffer, 0, 6);
			int done = 0;
			for(int chunk = 0; done < length; ++chunk) {
				int next = 0;
				if(overwrite) {
					if((long)sector * 520L + 8L > dataFile.length()) {
						overwrite = false;
					} else {
						dataFile.seek((long)sector * 520L);
						dataFile.read(sectorBuffer, 0, 8);
						int sectorGroup = (sectorBuffer[0] & 255) << 8 | sectorBuffer[1] & 255;
						int sectorChunk = (sectorBuffer[2] & 255) << 8 | sectorBuffer[3] & 255;
						next = (sectorBuffer[4] & 255) << 16 | (sectorBuffer[5] & 255) << 8 | sectorBuffer[6] & 255;
						int sectorArchive = sectorBuffer[7] & 255;
						if(sectorGroup != group || sectorChunk != chunk || sectorArchive != archiveId) {
							return false;
						}
						if(next < 0 || (long)next > dataFile.length() / 520L) {
							return false;
						}
					}
				}
				if(0 == next) {
					overwrite = false;
					next = (int)((dataFile.length() + 519L) / 520L);
					if(0 == next) {
						++next;
					}
					if(next == sector) {
						++next;
					}
				}
				int count = Math.min(512, length - done);
				if(length - done <= 512) {
					next = 0;
				}
				sectorBuffer[0] = (byte)(group >> 8);
				sectorBuffer[1] = (byte)group;
				sectorBuffer[2] = (byte)(chunk >> 8);
				sectorBuffer[3] = (byte)chunk;
				sectorBuffer[4] = (byte)(next >> 16);
				sectorBuffer[5] = (byte)(next >> 8);
				sectorBuffer[6] = (byte)next;
				sectorBuffer[7] = (byte)archiveId;
				System.arraycopy(data, done, sectorBuffer, 8, count);
				dataFile.seek((long)sector * 520L);
				dataFile.write(sectorBuffer, 0, 8 + count);
				done += count;
				sector = next;
			}
			return true;
		} catch(IOException e) {
			return false;
		}
	}
}
