/*
 * A friend's login or logout, waiting in the friend list's updates for its chat notice: the name,
 * the status (above 0 logged in, 0 logged out) and the time it arrived in seconds, stored times
 * -679777341 (read it times 796810475).
 */
package unnamed;

public class LoginNotice extends Base {
	int timestamp;
	int status;
	String name;

	LoginNotice(String name, int status) {
		this.name = name;
		this.status = status;
		this.timestamp = (int) (ByteBuffer.currentTimeMillis(604838575) / 1000L) * -679777341;
	}
}
