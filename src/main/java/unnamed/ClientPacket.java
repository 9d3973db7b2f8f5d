/*
 * The outgoing packet types under the name the friend and ignore lists use (Constants).
 */
package unnamed;

public class ClientPacket extends Constants {

	private ClientPacket() {
		super(0, 0);
	}
}
