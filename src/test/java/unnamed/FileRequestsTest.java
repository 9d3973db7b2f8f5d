/*
 * Drives one archive file request end to end over loopback. A peer thread reads the handshake,
 * records each four-byte message, and answers type 0 and 1 requests with a masked header and
 * container. Meanwhile the test thread pumps FileRequests.process until the Archive yields the
 * file. Both the reference table for archive 7 and the group container come from ArchiveTest
 * helpers. The recorded messages are compared only after the peer has been joined.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileRequestsTest {

	// Answers with the header split from the body, so the client reads it in pieces.
	static void answer(OutputStream out, int archive, int group, byte[] container, int key) throws Exception {
		// Layout: the archive byte, the group as a big-endian short, then the container bytes.
		byte[] all = new byte[3 + container.length];
		all[0] = (byte) archive;
		all[1] = (byte) (group >> 8);
		all[2] = (byte) group;
		System.arraycopy(container, 0, all, 3, container.length);
		for (int i = 0; i < all.length; i++) {
			// Every byte, header included, is XORed with the key from the last type-4 message; the
			// key is 0 before any has arrived.
			all[i] ^= key;
		}
		// Splitting after six bytes (the three header bytes plus three container bytes) makes the
		// client finish its read across separate process calls.
		out.write(all, 0, 6);
		out.flush();
		Thread.sleep(30);
		out.write(all, 6, all.length - 6);
		out.flush();
	}

	@Test
	void aRequestAnsweredByTheServerReachesTheArchive() throws Exception {
		ArchiveTest.resetRequests();
		byte[] model = "model bytes".getBytes(StandardCharsets.ISO_8859_1);
		byte[] group = ArchiveTest.container(2, model);
		byte[] table = ArchiveTest.container(1, ArchiveTest.table(new int[] {4}, new String[] {"body"},
				new byte[][] {group}, new String[][] {{""}}));
		List<String> asked = new ArrayList<>();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					OutputStream out = socket.getOutputStream();
					assertEquals(15, in.readUnsignedByte());
					assertEquals(171, in.readInt());
					out.write(0);
					int key = 0;
					while (asked.size() < 4) {
						int type = in.readUnsignedByte(), archive = in.readUnsignedByte(), id = in.readUnsignedShort();
						synchronized (asked) {
							asked.add(type + ":" + archive + ":" + id);
						}
						if (type == 4) {
							key = archive;
						} else if (type <= 1) {
							// Archive 255 is answered with the reference table, and any other
							// archive with the group container.
							answer(out, archive, id, archive == 255 ? table : group, key);
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			peer.start();
			FileRequests.socket = FileRequests.open("127.0.0.1", server.getLocalPort(), 171);
			SessionFlags.apply(true, 1679554365);
			FileRequests.xorKey = 0x5a;
			// The type-4 message tells the peer the same key 0x5a that xorKey holds, so the
			// answers are masked with the key the client expects.
			FileRequests.socket.write(new byte[] {4, 0x5a, 0, 0}, 0, 4, (byte) 0);

			// No store: the table and the group come from the server only.
			Archive archive = new Archive(null, null, 7, false, true, true);
			assertEquals(0, archive.getProgress((byte) 26));
			byte[] data = null;
			// Polls for up to 10 s, 5 ms apart; getFile stays null until both the table and the
			// group have arrived.
			for (long end = System.currentTimeMillis() + 10000; data == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
				assertTrue(FileRequests.process());
				data = archive.getFile("body", "", 0);
			}
			assertArrayEquals(model, data);
			assertEquals(100, archive.getProgress((byte) 26));
			assertEquals(0, FileRequests.urgentSentCount * 1214867787);
			peer.join(5000);
		}
		// 2:0:0 is sent by SessionFlags.apply and 4:90:0 is the key message (0x5a is 90); they are
		// followed by the table request and then the request for group 4.
		assertEquals(List.of("2:0:0", "4:90:0", "1:255:7", "1:7:4"), asked);
		FileRequests.socket.close(1775992211);
	}
}
