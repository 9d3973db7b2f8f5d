/*
 * Script op 3617: asks the server to kick a player from the chat channel the player is in. The
 * packet holds the name as a string after its length byte, like the channel join packet.
 */
package unnamed;

public class MainRenderer {

	static void kickUser(String name, int guard) {
		Buffer packet = MiscUtil.createMapTile(Constants.kickUserPacket, Client.connection.cipher, -1165337183);
		packet.buffer.writeByte(StringUtil.getLength(name, (short) 256) + 1, 786080898);
		packet.buffer.writeString(name, 1587968607);
		Client.connection.send(packet, (byte) 1);
	}
}
