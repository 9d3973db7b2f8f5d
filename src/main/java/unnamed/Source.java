/*
 * A socket to a server, read and written as plain bytes: the file-request connection keeps one in
 * FileRequests.socket, and the game connection hands its own out when it is detached. write sends
 * the bytes at once; read waits until the asked count has arrived, and available tells how many
 * can be read without waiting. close may be called twice.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Source {
	Socket socket;
	InputStream input;
	OutputStream output;
	boolean closed;

	public Source(Socket socket) throws IOException {
		this.socket = socket;
		this.socket.setTcpNoDelay(true);
		this.input = socket.getInputStream();
		this.output = socket.getOutputStream();
	}

	public void write(byte[] data, int offset, int length, byte guard) throws IOException {
		if(closed) {
			throw new IOException("closed");
		}
		output.write(data, offset, length);
		output.flush();
	}

	/**
	 * Reads exactly length bytes; the end of the stream is an EOFException.
	 */
	public void read(byte[] data, int offset, int length) throws IOException {
		if(closed) {
			throw new IOException("closed");
		}
		while(length > 0) {
			int count = input.read(data, offset, length);
			if(count < 0) {
				throw new java.io.EOFException();
			}
			offset += count;
			length -= count;
		}
	}

	public int readByte() throws IOException {
		if(closed) {
			throw new IOException("closed");
		}
		int value = input.read();
		if(value < 0) {
			throw new java.io.EOFException();
		}
		return value;
	}

	public int available() throws IOException {
		if(closed) {
			throw new IOException("closed");
		}
		return input.available();
	}

	public void close(int guard) {
		closed = true;
		try {
			socket.close();
		} catch(IOException ignored) {
		}
	}
}
