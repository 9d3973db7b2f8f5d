/*
 * Tells the file server whether the player is logged in (message 2) or not (message 3), so it
 * can favour the player's requests; Cache.reset does it on every new socket. A failed write
 * closes and drops the socket, like any other failure of the file connection.
 */
package unnamed;

import java.io.IOException;

public class SessionFlags {

	static void apply(boolean enabled, int guard) {
		if(null == FileRequests.socket) {
			return;
		}
		try {
			MessageBuffer message = new MessageBuffer(4);
			message.writeByte(enabled ? 2 : 3, 0);
			message.writeByte(0, 0);
			message.writeShort(0, 0);
			FileRequests.socket.write(message.payload, 0, 4, (byte)0);
		} catch(IOException e) {
			try {
				FileRequests.socket.close(1775992211);
			} catch(Exception ignored) {
			}
			FileRequests.errorCount += 1713887089;
			FileRequests.socket = null;
		}
	}
}
