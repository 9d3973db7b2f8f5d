/*
 * The outgoing packet types under the name the name lookup uses (Constants).
 */
package unnamed;

public class FrameUtil extends Constants {

	private FrameUtil() {
		super(0, 0);
	}
}
