/*
 * The connection to the file server that sends the cache groups the archives ask for. Requests
 * wait in the pending tables (urgent ones, and normal ones in the order of normalQueue) and, once
 * written, in the sent tables until their answer has come; at most 20 of each kind are out at a
 * time. process, run every cycle, writes what may be written and reads what has arrived, a
 * header and then a body, in as many pieces as the socket gives. Cache.reset puts a new socket in
 * place and asks again for what was sent on the old one.
 *
 * The framing. The client opens the connection with the byte 15 and the client revision
 * (4 bytes); the server answers one byte, 0 when it serves the client. Then every message from
 * the client is 4 bytes: a type, a byte, a short.
 *   0, archive, group: send the group (normal)
 *   1, archive, group: send the group (urgent; these are answered first)
 *   2, 0, 0: the player is logged in; 3, 0, 0: the player is logged out
 *   4, key, 0: from now on every byte the server sends is XOR-ed with key
 * Archive 255 group id asks for the reference table of archive id. Each answer is an 8-byte
 * header: archive (1 byte), group (2 bytes), compression (1 byte), length (4 bytes); then the rest
 * of the container (see Archive): the unpacked length (4 bytes) when compression is not 0, and
 * length bytes of data. All numbers are big-endian.
 *
 * Counters are stored encoded: urgentPendingCount read * -1165925, written * 376776851;
 * urgentSentCount * 1214867787 / * -921708445; normalPendingCount * 351524551 / * 1927809783;
 * normalSentCount * -887226239 / * -490586239; errorCount * -1264842351 / * 1713887089;
 * lastActivity (long) * -5739275915681687991L / * -7864397328998908935L.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Iterator;

public class FileRequests {
	static Source socket;
	static ByteBuffer header = new ByteBuffer(8);
	static CacheIndex currentRequest;
	static int readOffset;
	static NodeCache urgentPending = new NodeCache(256);
	static Table urgentSent = new Table(64);
	static NodeCache normalPending = new NodeCache(4096);
	static NodeSentinel normalQueue = new NodeSentinel();
	static Table normalSent = new Table(64);
	static int urgentPendingCount;
	static int urgentSentCount;
	static int normalPendingCount;
	static int normalSentCount;
	static int errorCount;
	static int xorKey;
	static int idleTicks;
	static long lastActivity;

	/**
	 * A table of requests that can also give up any one of them.
	 */
	static class Table extends NodeCache {
		Table(int size) {
			super(size);
		}

		Base poll() {
			Iterator nodes = iterator();
			if(!nodes.hasNext()) {
				return null;
			}
			Base node = (Base)nodes.next();
			node.unlink();
			return node;
		}
	}

	/**
	 * Opens a socket to the file server and says hello; the caller hands it to Cache.reset.
	 */
	static Source open(String host, int port, int revision) throws IOException {
		Source source = new Source(new Socket(InetAddress.getByName(host), port));
		MessageBuffer hello = new MessageBuffer(5);
		hello.writeByte(15, 0);
		hello.writeInt(revision, 0);
		int answer;
		try {
			source.write(hello.payload, 0, 5, (byte)0);
			answer = source.readByte();
		} catch(IOException e) {
			source.close(1775992211);
			throw e;
		}
		if(0 != answer) {
			source.close(1775992211);
			throw new IOException("file server answered " + answer);
		}
		return source;
	}

	/**
	 * Asks for a group unless it is already asked for; an urgent request takes over a normal one
	 * that is still waiting.
	 */
	static void request(Archive archive, int archiveId, int group, boolean urgent) {
		long key = (long)archiveId << 16 | (long)group;
		if(null != urgentPending.get(key) || null != urgentSent.get(key) || null != normalSent.get(key)) {
			return;
		}
		CacheIndex request = (CacheIndex)normalPending.get(key);
		if(null != request) {
			if(urgent) {
				unlinkQueued(request);
				request.urgent = true;
				urgentPending.put(request, key);
				normalPendingCount -= 1927809783;
				urgentPendingCount += 376776851;
			}
			return;
		}
		request = new CacheIndex();
		request.archive = archive;
		request.archiveId = archiveId;
		request.group = group;
		request.key = key;
		request.urgent = urgent;
		if(urgent) {
			urgentPending.put(request, key);
			urgentPendingCount += 376776851;
		} else {
			normalQueue.add(request);
			normalPending.put(request, key);
			normalPendingCount += 1927809783;
		}
	}

	static void unlinkQueued(CacheIndex request) {
		if(null != request.parent) {
			request.parent.child = request.child;
			request.child.parent = request.parent;
			request.parent = null;
			request.child = null;
		}
	}

	/**
	 * How much of the group's answer has come, in percent (0 when none has).
	 */
	static int progress(int archiveId, int group) {
		CacheIndex request = currentRequest;
		if(null == request || null == ResponseData.buffer || request.archiveId != archiveId || request.group != group) {
			return 0;
		}
		return readOffset * 99 / ResponseData.buffer.payload.length;
	}

	/**
	 * Writes waiting requests and reads what the server has sent. False when there is no socket or
	 * it has just failed (it is then closed and dropped, and errorCount goes up).
	 */
	static boolean process() {
		if(null == socket) {
			return false;
		}
		try {
			MessageBuffer message = new MessageBuffer(4);
			while(urgentSentCount * 1214867787 < 20) {
				Iterator waiting = urgentPending.iterator();
				if(!waiting.hasNext()) {
					break;
				}
				CacheIndex request = (CacheIndex)waiting.next();
				send(message, 1, request);
				urgentSent.put(request, request.key);
				urgentPendingCount -= 376776851;
				urgentSentCount += -921708445;
			}
			while(normalSentCount * -887226239 < 20 && normalQueue.head.child != normalQueue.head) {
				CacheIndex request = (CacheIndex)normalQueue.head.child;
				unlinkQueued(request);
				send(message, 0, request);
				normalSent.put(request, request.key);
				normalPendingCount -= 1927809783;
				normalSentCount += -490586239;
			}
			boolean waiting = urgentSentCount * 1214867787 > 0 || normalSentCount * -887226239 > 0;
			boolean received = false;
			for(int piece = 0; piece < 100; ++piece) {
				int available = socket.available();
				if(available <= 0) {
					break;
				}
				received = true;
				if(null == currentRequest) {
					int start = header.offset * 1093285509;
					int count = Math.min(8 - start, available);
					socket.read(header.payload, start, count);
					unmask(header.payload, start, count);
					header.offset += count * 2125156941;
					if(8 == header.offset * 1093285509) {
						begin();
					}
				} else {
					byte[] body = ResponseData.buffer.payload;
					int count = Math.min(body.length - readOffset, available);
					socket.read(body, readOffset, count);
					unmask(body, readOffset, count);
					readOffset += count;
					if(readOffset == body.length) {
						finish();
					}
				}
			}
			if(received) {
				idleTicks = 0;
				lastActivity = ByteBuffer.currentTimeMillis(604838575) * -7864397328998908935L;
			} else if(waiting && ++idleTicks > 1500) {
				throw new IOException("file server idle");
			}
			return true;
		} catch(IOException e) {
			try {
				socket.close(1775992211);
			} catch(Exception ignored) {
			}
			errorCount += 1713887089;
			socket = null;
			return false;
		}
	}

	static void send(MessageBuffer message, int type, CacheIndex request) throws IOException {
		message.offset = 0;
		message.writeByte(type, 0);
		message.writeByte(request.archiveId, 0);
		message.writeShort(request.group, 0);
		socket.write(message.payload, 0, 4, (byte)0);
	}

	static void unmask(byte[] data, int start, int count) {
		if(0 != xorKey) {
			for(int index = start; index < start + count; ++index) {
				data[index] = (byte)(data[index] ^ xorKey);
			}
		}
	}

	/**
	 * A whole header has come: finds the request it answers and makes room for the container.
	 */
	static void begin() throws IOException {
		header.offset = 0;
		int archiveId = header.readUnsignedByte(0);
		int group = header.readUnsignedShort(0);
		int compression = header.readUnsignedByte(0);
		int length = header.readInt(0);
		long key = (long)archiveId << 16 | (long)group;
		CacheIndex request = (CacheIndex)urgentSent.get(key);
		if(null == request) {
			request = (CacheIndex)normalSent.get(key);
		}
		if(null == request || length < 0 || length > 100000000) {
			throw new IOException("unexpected answer " + archiveId + ',' + group + ',' + length);
		}
		header.offset = 0;
		ResponseData.buffer = new ByteBuffer(5 + (0 == compression ? 0 : 4) + length);
		System.arraycopy(header.payload, 3, ResponseData.buffer.payload, 0, 5);
		readOffset = 5;
		currentRequest = request;
		if(readOffset == ResponseData.buffer.payload.length) {
			finish();
		}
	}

	/**
	 * A whole container has come: hands it to its archive.
	 */
	static void finish() {
		CacheIndex request = currentRequest;
		byte[] container = ResponseData.buffer.payload;
		currentRequest = null;
		ResponseData.buffer = null;
		readOffset = 0;
		request.unlink();
		if(request.urgent) {
			urgentSentCount -= -921708445;
		} else {
			normalSentCount -= -490586239;
		}
		try {
			if(255 == request.archiveId) {
				request.archive.loadIndex(container, true);
			} else {
				request.archive.receive(request.group, container, request.urgent);
			}
		} catch(RuntimeException e) {
			ErrorWrapper.report("file " + request.archiveId + ',' + request.group, e, (byte)0);
		}
	}
}
