/*
 * The connection to the game server: the socket, the session cipher that every outgoing packet id
 * is shifted by, the queue of packets waiting to be written and the state of the packet being
 * read. Client.connection holds the one in use. idleTicks is stored times 2118632949 (read it
 * times -856359331), packetSize times 867069639 (read it times 321778423).
 *
 * Outgoing packets: one byte, the packet id (Constants) plus the next value of the cipher, then
 * the body. A type of length -1 starts its body with one byte giving the size of the rest, -2
 * with a short; the code that builds the packet writes that size itself. send only queues a
 * packet; flush writes the queue to the socket, in the order the packets were sent.
 *
 * Login (Client's login routine writes it). The client opens a socket to Loader.host and
 * Loader.port and writes, in one piece:
 *   byte 16 (new login) or 18 (reconnecting from game state 40); short the size of what follows;
 *   int the protocol revision (ClientVersion.PROTOCOL_REVISION, 171); short the length of the
 *   RSA block, then the block; 24 bytes the device token (LoginDevice.token()).
 * The plain block is: byte 10; four ints, the session keys, chosen at random; string the username;
 * string the password. It is sent as the big-endian bytes of the plain block (as a positive
 * BigInteger) raised to RsaConfig.PUBLIC_EXPONENT modulo the login key: RsaConfig.MODULUS, or the
 * modulus in the file that the setting grimwind.loginKey (a system property) names. Strings are
 * ByteBuffer.writeString's: Latin-1 bytes ended by a zero byte.
 * The server answers one byte: 2 is accepted and is followed by byte the staff level and short the
 * local player's index; any other value is refused (3 wrong username or password, 5 already
 * logged in, 6 client out of date, 10 a login block it cannot read) and the server closes the
 * socket.
 * After an accepted login both ends seed their ciphers with the four keys: the client's outgoing
 * cipher (this cipher, the server's incoming one) with the keys as sent, the cipher of the
 * packets the server sends with each key plus 50. An incoming packet starts with one byte, the id
 * plus the next value of that second cipher.
 */
package unnamed;

import java.io.IOException;

public class ServerConnection {
	Source socket;
	/**
	 * The session cipher; null until a login is accepted.
	 */
	public SceneRegion cipher;
	/**
	 * The cipher the ids of the server's packets are shifted by; null until a login is accepted.
	 */
	SceneRegion serverCipher;
	NodeList queue = new NodeList();
	/**
	 * The incoming buffer, holding the body of the packet being read: up to 65535 bytes, the most
	 * a size in a short can give.
	 */
	public ByteBufferReader buffer = new ByteBufferReader(65535);
	/**
	 * The type of the packet being read, and the three read before it.
	 */
	public Constants serverPacket;
	public Constants lastPacket;
	public Constants secondLastPacket;
	public Constants thirdLastPacket;
	public int packetSize;
	public int packetTimer;
	public int idleTicks;

	/**
	 * Queues a packet; flush writes it.
	 */
	public void send(Buffer packet, byte guard) {
		queue.add(packet);
	}

	public void queue(Buffer packet, byte guard) {
		send(packet, guard);
	}

	/**
	 * Writes every queued packet to the socket in one write and gives the frames back to their
	 * pool. Without a socket the packets stay queued.
	 */
	public void flush(byte guard) throws IOException {
		if(socket == null) {
			return;
		}
		int size = 0;
		for(Buffer packet = (Buffer) queue.first(); packet != null; packet = (Buffer) queue.next()) {
			size += packet.buffer.offset * 1093285509;
		}
		byte[] bytes = new byte[size];
		int at = 0;
		for(Buffer packet = (Buffer) queue.first(); packet != null; packet = (Buffer) queue.next()) {
			int length = packet.buffer.offset * 1093285509;
			System.arraycopy(packet.buffer.payload, 0, bytes, at, length);
			at += length;
			packet.unlink();
			packet.release((byte) 0);
		}
		socket.write(bytes, 0, size, (byte) 0);
	}

	/**
	 * Drops the queued packets unsent.
	 */
	public void clearQueue(byte guard) {
		for(Buffer packet = (Buffer) queue.first(); packet != null; packet = (Buffer) queue.next()) {
			packet.unlink();
			packet.release((byte) 0);
		}
	}

	public Source getSocket(int guard) {
		return socket;
	}

	/**
	 * Hands the socket over to the caller, who closes it; the connection no longer has one.
	 */
	public Source detachSocket(int guard) {
		Source detached = socket;
		socket = null;
		return detached;
	}

	/**
	 * Forgets the packet being read and the ones before it, and the idle count.
	 */
	public void reset(byte guard) {
		buffer.offset = 0;
		serverPacket = null;
		lastPacket = null;
		secondLastPacket = null;
		thirdLastPacket = null;
		packetSize = 0;
		packetTimer = 0;
		idleTicks = 0;
	}

	/**
	 * Closes the socket, if the connection still has one, and ends the session: the queue is
	 * dropped and the cipher forgotten.
	 */
	public void close(byte guard) {
		if(socket != null) {
			socket.close(1775992211);
			socket = null;
		}
		clearQueue(guard);
		cipher = null;
		serverCipher = null;
	}
}
