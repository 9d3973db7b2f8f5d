/*
 * Part of the stand-in game server (this project lacks the real one): one file session, the other
 * end of unnamed.FileRequests. After the opening byte 15 it reads the revision and answers 0 (6
 * when the revision is not the stand-in's), then answers each 4-byte request (type, archive,
 * group) with the 3-byte header (archive, group) and the group's container, XOR-ed with the key
 * that a type-4 message sets. A group that does not exist ends the session.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

final class FileSession {
	private final CacheBuilder cache;
	private final Socket socket;
	private int xorKey;

	FileSession(CacheBuilder cache, Socket socket) {
		this.cache = cache;
		this.socket = socket;
	}

	void run() throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		if (in.readInt() != StandInServer.REVISION) {
			out.write(6);
			return;
		}
		out.write(0);
		out.flush();
		while (true) {
			int type = in.readUnsignedByte();
			int archive = in.readUnsignedByte();
			int group = in.readUnsignedShort();
			if (type == 4) {
				xorKey = archive;
			} else if (type == 0 || type == 1) {
				byte[] container = cache.container(archive, group);
				if (container == null) {
					return;
				}
				byte[] answer = new Out().writeByte(archive).writeShort(group).writeBytes(container).toArray();
				for (int index = 0; index < answer.length; ++index) {
					answer[index] ^= xorKey;
				}
				out.write(answer);
				out.flush();
			}
		}
	}
}
