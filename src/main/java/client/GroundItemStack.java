/*
 * The client package's view of a tile's ground item pile (GameClient.groundItems[plane][x][y]):
 * the item on top. The engine's loop builds it from the engine's pile.
 */
package client;

public class GroundItemStack {
	Item top;

	public GroundItemStack(Item top) {
		this.top = top;
	}

	/**
	 * The item on top of the pile, or null for an empty pile.
	 */
	public Item peekTop() {
		return this.top;
	}
}
