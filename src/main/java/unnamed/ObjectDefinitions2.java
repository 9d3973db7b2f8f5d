/*
 * Queues a change of the scenery on one layer of a tile (0 wall, 1 wall decoration, 2 object,
 * 3 floor decoration): object id (-1 removes) of the given type and orientation, placed after
 * startDelay cycles; with an endDelay other than -1 the object that was there before comes back
 * after endDelay cycles. The record is a SceneEntity in Client.pendingSpawns: the one already
 * queued for the tile and layer, or a new one that first notes the object there now
 * (TextTags.computeItemFlags). Record fields: width the plane, tileX and tileY, sceneSlot the
 * layer, plane, kind and phase the previous id, type and orientation, index, xOffset and extra
 * the new id, type and orientation, priority the start delay and hash the end delay.
 */
package unnamed;

public class ObjectDefinitions2 {

	static final void addPendingObject(int plane, int x, int y, int layer, int id, int type, int orientation, int startDelay, int endDelay, byte guard) {
		SceneEntity record = null;
		for (SceneEntity entity = (SceneEntity) Client.pendingSpawns.first(); entity != null; entity = (SceneEntity) Client.pendingSpawns.next()) {
			if (entity.width * -1431899603 == plane && entity.tileX * 963481089 == x && entity.tileY * -773006769 == y && entity.sceneSlot * -1725586571 == layer) {
				record = entity;
				break;
			}
		}
		if (record == null) {
			record = new SceneEntity();
			record.width = plane * -1180422747;
			record.tileX = x * 1230402049;
			record.tileY = y * -2055209809;
			record.sceneSlot = layer * 116511965;
			if (SceneArea.renderer != null) {
				TextTags.computeItemFlags(record, (byte) 5);
			} else {
				record.plane = -1 * -1145998155;
			}
			Client.pendingSpawns.addLast(record);
		}
		record.index = id;
		record.xOffset = type;
		record.extra = orientation;
		record.priority = startDelay;
		record.hash = endDelay * 1447368991;
	}
}
