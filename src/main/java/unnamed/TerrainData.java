/*
 * The kinds of zone update (one packet each) that IndexGroup.processMapPacket applies to the
 * zone named by RegionOrigin.regionX and RegionOffset.regionY. The kinds are compared by
 * identity; id numbers them in this order.
 */
package unnamed;

public class TerrainData {
	static final TerrainData PROJECTILE = new TerrainData(0);
	static final TerrainData ADD_OBJECT = new TerrainData(1);
	static final TerrainData ANIMATE_OBJECT = new TerrainData(2);
	static final TerrainData GRAPHICS_OBJECT = new TerrainData(3);
	static final TerrainData ADD_GROUND_ITEM = new TerrainData(4);
	static final TerrainData REMOVE_OBJECT = new TerrainData(5);
	static final TerrainData REMOVE_GROUND_ITEM = new TerrainData(6);
	static final TerrainData PLAYER_TRANSFORM = new TerrainData(7);
	static final TerrainData AREA_SOUND = new TerrainData(8);
	static final TerrainData UPDATE_GROUND_ITEM = new TerrainData(9);
	final int id;

	TerrainData(int id) {
		this.id = id;
	}
}
