/*
 * Gives the client package its outgoing frames: a pooled frame of the engine, with the packet id
 * already written.
 */
package client;

import unnamed.Buffer;
import unnamed.Constants;
import unnamed.MiscUtil;
import unnamed.SceneRegion;

public class PacketFactory {

	public static Buffer createPacket(Constants type, SceneRegion cipher, int guard) {
		return MiscUtil.createMapTile(type, cipher, guard);
	}
}
