/*
 * Checks what Cache.reset does when the file connection is replaced mid-transfer. It drops the
 * partly read header and returns every request already sent to the pending counts. The next
 * process call then resends those requests on the new socket, behind the two messages that open
 * it. A loopback ServerSocket with a backlog of 2 accepts both client connections.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class CacheResetTest {

	/**
	 * Each message is four bytes: a type, an archive and a big-endian unsigned short group, shown
	 * as "type:archive:group".
	 */
	static String message(DataInputStream in) throws Exception {
		return in.readUnsignedByte() + ":" + in.readUnsignedByte() + ":" + in.readUnsignedShort();
	}

	@Test
	void resetAsksAgainForWhatWasSentOnTheOldSocket() throws Exception {
		ArchiveTest.resetRequests();
		try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
			FileRequests.socket = new Source(new Socket(server.getInetAddress(), server.getLocalPort()));
			Socket first = server.accept();
			Archive archive = new Archive(null, null, 9, false, true, false);
			FileRequests.request(archive, 9, 3, false);
			assertTrue(FileRequests.process());
			DataInputStream in = new DataInputStream(first.getInputStream());
			assertEquals("1:255:9", message(in));
			assertEquals("0:9:3", message(in));
			// Part of a header arrives before the connection is replaced.
			first.getOutputStream().write(new byte[] {(byte) 255, 0, 9});
			// Polls up to 200 times, 5 ms apart, until process has taken in some of the three
			// header bytes just sent.
			for (int i = 0; i < 200 && FileRequests.header.offset == 0; i++) {
				Thread.sleep(5);
				FileRequests.process();
			}
			assertEquals(3, FileRequests.header.offset * 1093285509);

			// This key reappears as the second field of the type-4 message on the new socket.
			FileRequests.xorKey = 7;
			Cache.reset(new Source(new Socket(server.getInetAddress(), server.getLocalPort())), false, -1725421242);
			// A read of -1 means end of stream: reset closed the first connection.
			assertEquals(-1, first.getInputStream().read());
			assertEquals(0, FileRequests.header.offset);
			assertEquals(0, FileRequests.urgentSentCount * 1214867787);
			assertEquals(1, FileRequests.urgentPendingCount * -1165925);
			assertEquals(0, FileRequests.normalSentCount * -887226239);
			assertEquals(1, FileRequests.normalPendingCount * 351524551);
			assertTrue(FileRequests.process());
			try (Socket second = server.accept()) {
				DataInputStream again = new DataInputStream(second.getInputStream());
				// The new connection opens with type 3 and then type 4 carrying key 7, and only
				// after them come the two earlier requests in their original order.
				assertEquals("3:0:0", message(again));
				assertEquals("4:7:0", message(again));
				assertEquals("1:255:9", message(again));
				assertEquals("0:9:3", message(again));
			}
			first.close();
		}
	}
}
