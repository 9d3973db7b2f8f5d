/*
 * Scene loading helpers: the ground height under a point (Terrain.getHeight under the name the
 * projectiles use), the check that a region's scenery definitions are all available, and the
 * world view the loading stage builds.
 */
package unnamed;

public class CoordinateUtil {
	static WorldView world;

	static final int computeOffset(int x, int y, int plane, int guard) {
		return Terrain.getHeight(x, y, plane, guard);
	}

	/**
	 * Walks a region's object list (the format the scene rebuild reads) and asks for the models
	 * of every object that lands inside the scene from the region origin originX, originY; false
	 * while any of them is not loaded yet.
	 */
	static final boolean isRegionReady(byte[] objectData, int originX, int originY, int guard) {
		boolean ready = true;
		ByteBuffer buffer = new ByteBuffer(objectData);
		int objectId = -1;
		while (true) {
			int idDelta = buffer.readExtendedSmart((byte) 65);
			if (idDelta == 0) {
				return ready;
			}
			objectId += idDelta;
			int position = 0;
			boolean checked = false;
			while (true) {
				int positionDelta = buffer.readSmart(-18314);
				if (positionDelta == 0) {
					break;
				}
				position += positionDelta - 1;
				buffer.readUnsignedByte(1600964148);
				int sceneX = originX + (position >> 6 & 0x3f);
				int sceneY = originY + (position & 0x3f);
				if (!checked && sceneX > 0 && sceneY > 0 && sceneX < 103 && sceneY < 103) {
					checked = true;
					ready &= ObjectLookup.get(objectId, (byte) 0).modelsReady();
				}
			}
		}
	}
}
