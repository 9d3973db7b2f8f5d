/*
 * Projects a scene point onto the viewport through the camera the scene is drawn with, the same
 * way FrameCopy places its vertices: turned by the camera yaw, tipped by its pitch, then scaled by
 * Rasterizer3D.zoom over the depth from the viewport centre. The result goes to Client.screenX
 * and screenY (-1 and -1 for a point off the scene or closer than 50 units to the camera).
 */
package unnamed;

public class Projection {

	/**
	 * x and y are fine scene units (128 per tile); height is how far above the ground under
	 * the point it sits.
	 */
	static final void worldToScreen(int x, int y, int height, int guard) {
		if (x < 128 || y < 128 || x > 13056 || y > 13056) {
			Client.screenX = -1 * 463918961;
			Client.screenY = -1 * 438926445;
			return;
		}
		int vertical = CoordinateUtil.computeOffset(x, y, -1440413395 * Scene.plane, 17748493) - height;
		x -= -616699681 * CameraState.cameraX;
		vertical -= CameraHeight.cameraY * 1694856473;
		int depth = y - -1575232807 * Position.cameraZ;
		int yaw = -127094665 * CameraYaw.yaw;
		int pitch = -567041405 * CameraPitch.pitch;
		int rotated = depth * Rasterizer3D.sine[yaw] + x * Rasterizer3D.cosine[yaw] >> 16;
		depth = depth * Rasterizer3D.cosine[yaw] - x * Rasterizer3D.sine[yaw] >> 16;
		x = rotated;
		rotated = vertical * Rasterizer3D.cosine[pitch] - depth * Rasterizer3D.sine[pitch] >> 16;
		depth = vertical * Rasterizer3D.sine[pitch] + depth * Rasterizer3D.cosine[pitch] >> 16;
		vertical = rotated;
		if (depth >= 50) {
			Client.screenX = (Rasterizer3D.centerX + x * Rasterizer3D.zoom / depth) * 463918961;
			Client.screenY = (Rasterizer3D.centerY + vertical * Rasterizer3D.zoom / depth) * 438926445;
		} else {
			Client.screenX = -1 * 463918961;
			Client.screenY = -1 * 438926445;
		}
	}
}
