/*
 * The camera's position on the scene's x axis, in fine units (128 per tile). Stored times
 * -1466969313 (read it times -616699681). Its height is CameraHeight.cameraY, its z
 * Position.cameraZ, its angles CameraPitch.pitch and CameraYaw.yaw.
 */
package unnamed;

public class CameraState {
	static int cameraX;
}
