/*
 * The camera's yaw, 0 to 2047. Stored times -1725421241 (read it times -127094665).
 */
package unnamed;

public class CameraYaw {
	static int yaw;
}
