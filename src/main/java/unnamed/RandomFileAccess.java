/*
 * A file opened for random access that may not grow past a set length: a write that would end
 * past maxLength writes nothing and throws an EOFException. Used under a CachedFileStore for
 * random.dat and for the cache data and index files.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomFileAccess {
	RandomAccessFile file;
	long position;
	long maxLength;

	public RandomFileAccess(File path, String mode, long maxLength) throws IOException {
		this.file = new RandomAccessFile(path, mode);
		this.maxLength = maxLength;
		this.position = 0L;
	}

	void seek(long position) throws IOException {
		file.seek(position);
		this.position = position;
	}

	void write(byte[] data, int offset, int length) throws IOException {
		if(position + (long)length > maxLength) {
			file.seek(maxLength);
			position = maxLength;
			throw new EOFException();
		}
		file.write(data, offset, length);
		position += (long)length;
	}

	/**
	 * Reads up to length bytes and returns how many came, or -1 at the end of the file.
	 */
	int read(byte[] data, int offset, int length) throws IOException {
		int count = file.read(data, offset, length);
		if(count > 0) {
			position += (long)count;
		}
		return count;
	}

	long length() throws IOException {
		return file.length();
	}

	void close() throws IOException {
		file.close();
	}
}
