/*
 * Runs the queued scenery changes (ObjectDefinitions2) each frame: a record whose end delay runs
 * out puts the previous object back and is dropped; one whose start delay runs out places its new
 * object (or removes the old one when the id is -1), once its models are loaded; a start delay of 0
 * places it at the next call. The delays count down by one per call.
 */
package unnamed;

public class ObjectUpdater {

	static void updateObjects(byte guard) {
		for (SceneEntity entity = (SceneEntity) Client.pendingSpawns.first(); entity != null; entity = (SceneEntity) Client.pendingSpawns.next()) {
			int endDelay = entity.hash * 1332159199;
			if (endDelay > 0) {
				--endDelay;
				entity.hash = endDelay * 1447368991;
				if (endDelay == 0) {
					place(entity, entity.plane * 1275517341, entity.kind * -66772787, entity.phase * -3180471, entity.index, entity.xOffset, entity.extra);
					entity.unlink();
					continue;
				}
			}
			if (entity.priority > 0) {
				--entity.priority;
			}
			if (entity.priority == 0 && (entity.index < 0 || ObjectLookup.get(entity.index, (byte) 0).modelsReady())) {
				entity.priority = -1;
				place(entity, entity.index, entity.xOffset, entity.extra, entity.plane * 1275517341, entity.kind * -66772787, entity.phase * -3180471);
				if (endDelay == -1) {
					entity.unlink();
				}
			}
		}
	}

	/**
	 * Clears the record's layer of its tile, and the collision of the object that stood there (old
	 * id, type and orientation; none for id -1), and adds the object there (nothing for id -1).
	 */
	static void place(SceneEntity entity, int id, int type, int orientation, int oldId, int oldType, int oldOrientation) {
		Scene scene = SceneArea.renderer;
		int plane = entity.width * -1431899603;
		int x = entity.tileX * 963481089;
		int y = entity.tileY * -773006769;
		if (scene == null || x < 0 || y < 0 || x >= 104 || y >= 104) {
			return;
		}
		if (oldId >= 0) {
			MapTerrainData.collide(Client.collisionMaps[plane], x, y, oldId, oldOrientation, oldType, true);
		}
		scene.removeLayer(plane, x, y, entity.sceneSlot * -1725586571);
		if (id >= 0) {
			MapTerrainData.addObject(plane, x, y, id, orientation, type, scene, Client.collisionMaps[plane], 0);
		}
	}
}
