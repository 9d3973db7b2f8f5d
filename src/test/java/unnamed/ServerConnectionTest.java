/*
 * Over a loopback socket pair, checks ServerConnection's packet queue. queue and send only buffer
 * packets, and flush writes them in order, each id offset by the cipher. A second flush or a
 * cleared queue writes nothing, and close drops the cipher and closes only an attached socket. A
 * second test uses reflection to check that every static Constants packet type has a distinct id
 * from 0 to 255 and a length from -2 to 255.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ServerConnectionTest {

	/**
	 * Both ends build a SceneRegion from these keys, so the peer's cipher gives the same sequence
	 * that offset the ids.
	 */
	static final int[] KEYS = {11, 22, 33, 44};

	// A frame as MiscUtil.createMapTile makes it: the id written first through the cipher.
	static Buffer frame(Constants type, SceneRegion cipher) {
		Buffer packet = new Buffer();
		packet.type = type;
		packet.buffer = new PacketBuffer(260);
		// The cipher is attached before writeId, so the id byte is written with the cipher's next
		// value added.
		packet.buffer.setRegion(cipher, (byte) -62);
		packet.buffer.writeId(type.id * -339967213, (byte) -123);
		return packet;
	}

	@Test
	void flushWritesQueuedPacketsInOrderAndCloseEndsTheSession() throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
		// client.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ServerConnection connection = new ServerConnection();
			connection.socket = new Source(new Socket(server.getInetAddress(), server.getLocalPort()));
			connection.cipher = new SceneRegion(KEYS);
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(5000);
				DataInputStream in = new DataInputStream(peer.getInputStream());
				Buffer keepAlive = frame(Constants.keepAlive, connection.cipher);
				Buffer window = frame(Constants.windowMode, connection.cipher);
				window.buffer.writeByte(2, 0);
				window.buffer.writeShort(765, 0);
				window.buffer.writeShort(7, 0);
				connection.queue(keepAlive, (byte) 1);
				connection.send(window, (byte) 1);
				// Nothing reaches the socket before flush.
				assertEquals(0, in.available());
				connection.flush((byte) 123);
				SceneRegion peerCipher = new SceneRegion(KEYS);
				// Each id byte minus the next peer cipher value, masked to a byte, gives 0 for
				// keepAlive and then 2 for windowMode. The peer draws values in the order the
				// frames were built, which is also the order flush writes them; the payload shorts
				// that follow are plain.
				assertEquals(0, in.readUnsignedByte() - peerCipher.nextInt() & 255);
				assertEquals(2, in.readUnsignedByte() - peerCipher.nextInt() & 255);
				assertEquals(2, in.readUnsignedByte());
				assertEquals(765, in.readUnsignedShort());
				assertEquals(7, in.readUnsignedShort());
				// The queue is empty after a flush, so a second one writes nothing.
				connection.flush((byte) 123);
				// The short wait gives any stray bytes time to arrive before available() is
				// checked.
				Thread.sleep(50);
				assertEquals(0, in.available());

				// A packet dropped by clearQueue is never written.
				connection.send(frame(Constants.keepAlive, connection.cipher), (byte) 1);
				connection.clearQueue((byte) -94);
				connection.flush((byte) 123);
				Thread.sleep(50);
				assertEquals(0, in.available());

				// A detached socket stays open through close; closing it is the holder's job.
				Source detached = connection.detachSocket(1579058525);
				connection.close((byte) 1);
				assertNull(connection.getSocket(-1017581564));
				assertNull(connection.cipher);
				detached.write(new byte[] {5}, 0, 1, (byte) 0);
				assertEquals(5, in.readUnsignedByte());
				// An attached socket is closed by close.
				connection.socket = detached;
				connection.close((byte) 1);
				// read gives -1 once close has shut the attached socket.
				assertEquals(-1, in.read());
			}
		}
	}

	@Test
	void packetTypeIdsAreDistinctBytesAndLengthsAreFixedOrAHeader() throws Exception {
		Set<Integer> ids = new HashSet<>();
		for (Field field : Constants.class.getDeclaredFields()) {
			// Only static fields of type Constants are packet types; all other fields are skipped.
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Constants.class) continue;
			Constants type = (Constants) field.get(null);
			// The id and length are read in the scaled form the fields keep.
			int id = type.id * -339967213;
			int length = type.length * 1547445589;
			assertTrue(id >= 0 && id < 256, field.getName());
			assertTrue(ids.add(id), field.getName() + " shares its id");
			assertTrue(length >= -2 && length < 256, field.getName());
		}
	}
}
