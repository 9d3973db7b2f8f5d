/*
 * A box of world-map coordinates that map sections widen to cover themselves (MapRegion
 * clampBounds). It starts empty: min at the largest int, max at the smallest. The fields are
 * stored encoded: minX read times -1049310257, maxX times 1487084263, minY times -1973252047,
 * maxY times -1303313193. The class also keeps some statics: the chat types, the name display
 * test, joining a chat channel and the tag of a pick.
 */
package unnamed;

public class MoveState {
	int minX = Integer.MAX_VALUE * 1378114351;
	int maxX = Integer.MIN_VALUE * 1483954391;
	int minY = Integer.MAX_VALUE * -1937585967;
	int maxY = Integer.MIN_VALUE * -1620431129;

	/**
	 * The chat types that a public message names by id.
	 */
	static Coded[] getAll(byte guard) {
		return ChatConfig.values();
	}

	/**
	 * Whether names are shown above every player (bit 4 of Client.nameDisplayFlags).
	 */
	static boolean shouldShowAllNames(int guard) {
		return (Client.nameDisplayFlags * -387109961 & 4) != 0;
	}

	/**
	 * Asks to join the named chat channel: the leave packet with the name after its size byte.
	 */
	static void joinChannel(String name, int guard) {
		Buffer packet = MiscUtil.createMapTile(Constants.leaveChannelPacket, Client.connection.cipher, -1165337183);
		packet.buffer.writeByte(StringUtil.getLength(name, (short) 256) + 1, 786080898);
		packet.buffer.writeString(name, 1587968607);
		Client.connection.send(packet, (byte) 1);
	}

	/**
	 * The tag of the pick at the given index of EntityPicks.
	 */
	static long tagAt(int pickIndex, int guard) {
		return EntityPicks.tags[pickIndex];
	}
}
