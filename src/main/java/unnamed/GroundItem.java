/*
 * An item lying on a tile: a node in the tile's pile (Client.groundItems[plane][x][y]) and the
 * renderable the scene draws for the top of the pile. itemId is stored times 1282197661 (read
 * times 540016053), quantity times 1032743505 (read times 119742129). spawnedAtMs is when it
 * appeared. The class also keeps the music track archive and the id of a scene pick.
 */
package unnamed;

public class GroundItem extends Renderable {
	static Archive musicTracks;
	int itemId;
	int quantity;
	long spawnedAtMs = System.currentTimeMillis();

	GroundItem() {
		super();
	}

	/**
	 * The id part (from bit 17) of the tag of the pick at the given index of EntityPicks.
	 */
	static int idAt(int pickIndex, int guard) {
		return TagDecoder.idFromTag(EntityPicks.tags[pickIndex]);
	}

	protected final FrameCopy buildFrame() {
		ItemDefinition definition = TextureProvider.getItemDefinition(this.itemId * 540016053, (byte) 0);
		return definition == null ? null : definition.getModel(this.quantity * 119742129, 0);
	}
}
