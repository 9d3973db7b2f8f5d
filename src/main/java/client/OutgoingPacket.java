/*
 * The outgoing packet types of the engine, under the name the plugin manager uses; its
 * PLUGIN_OPTION is one of them (unnamed.Constants).
 */
package client;

import unnamed.Constants;

public class OutgoingPacket extends Constants {

	private OutgoingPacket() {
		super(0, 0);
	}
}
