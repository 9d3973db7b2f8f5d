/*
 * Places the camera on a sphere around a focus point: distance units away, tipped down by pitch
 * and turned by yaw, so that the focus point lands at the centre of the view.
 */
package unnamed;

public class CameraControl {

	static final void focusOn(int x, int y, int z, int pitch, int yaw, int distance, byte guard) {
		int across = distance * Rasterizer3D.cosine[pitch] >> 16;
		int up = distance * Rasterizer3D.sine[pitch] >> 16;
		CameraState.cameraX = (x + (across * Rasterizer3D.sine[yaw] >> 16)) * -1466969313;
		CameraHeight.cameraY = (y - up) * 2043877161;
		Position.cameraZ = (z - (across * Rasterizer3D.cosine[yaw] >> 16)) * -275446423;
		CameraPitch.pitch = pitch * 121584683;
		CameraYaw.yaw = yaw * -1725421241;
	}
}
