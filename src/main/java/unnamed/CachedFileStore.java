/*
 * A RandomFileAccess with a read buffer and a write buffer, one per file of the local cache
 * (random.dat, main_file_cache.dat2 and each index file). A size of 0 leaves that buffer out.
 * Reads fill the read buffer from the current position; writes to consecutive positions gather in
 * the write buffer and reach the file on flush, on a read, or when the buffer is full.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public class CachedFileStore {
	RandomFileAccess file;
	byte[] readBuffer;
	long readStart = -1L;
	int readLength;
	byte[] writeBuffer;
	long writeStart = -1L;
	int writeLength;
	long position;
	long length;

	public CachedFileStore(RandomFileAccess file, int readBufferSize, int writeBufferSize) throws IOException {
		this.file = file;
		this.length = file.length();
		if(readBufferSize > 0) {
			this.readBuffer = new byte[readBufferSize];
		}
		if(writeBufferSize > 0) {
			this.writeBuffer = new byte[writeBufferSize];
		}
	}

	void seek(long position) throws IOException {
		if(position < 0L) {
			throw new IOException("negative position");
		}
		this.position = position;
	}

	long length() {
		return length;
	}

	/**
	 * Reads exactly length bytes from the current position; an EOFException if the file ends
	 * first.
	 */
	void read(byte[] data, int offset, int length) throws IOException {
		flush();
		if(readBuffer != null && length <= readBuffer.length) {
			if(readStart < 0L || position < readStart || position + (long)length > readStart + (long)readLength) {
				file.seek(position);
				readStart = position;
				readLength = 0;
				while(readLength < readBuffer.length) {
					int count = file.read(readBuffer, readLength, readBuffer.length - readLength);
					if(count <= 0) {
						break;
					}
					readLength += count;
				}
			}
			int start = (int)(position - readStart);
			if(start + length > readLength) {
				throw new EOFException();
			}
			System.arraycopy(readBuffer, start, data, offset, length);
			position += (long)length;
			return;
		}
		file.seek(position);
		int done = 0;
		while(done < length) {
			int count = file.read(data, offset + done, length - done);
			if(count <= 0) {
				throw new EOFException();
			}
			done += count;
		}
		position += (long)length;
	}

	void write(byte[] data, int offset, int length) throws IOException {
		if(readStart >= 0L && position < readStart + (long)readLength && position + (long)length > readStart) {
			readStart = -1L;
		}
		if(writeBuffer != null && length <= writeBuffer.length) {
			if(writeLength > 0 && (position != writeStart + (long)writeLength || writeLength + length > writeBuffer.length)) {
				flush();
			}
			if(0 == writeLength) {
				writeStart = position;
			}
			System.arraycopy(data, offset, writeBuffer, writeLength, length);
			writeLength += length;
		} else {
			flush();
			file.seek(position);
			file.write(data, offset, length);
		}
		position += (long)length;
		if(position > this.length) {
			this.length = position;
		}
	}

	void flush() throws IOException {
		if(writeLength > 0) {
			file.seek(writeStart);
			file.write(writeBuffer, 0, writeLength);
			writeLength = 0;
		}
	}

	void close() throws IOException {
		flush();
		file.close();
	}
}
