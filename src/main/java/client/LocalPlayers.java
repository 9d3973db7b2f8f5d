/*
 * The local player as the client package reads it: plain (unscaled) copies of its fine position
 * (128 units per tile) and of its path tiles, with its appearance. localPlayer and localState are
 * the same view. The engine's loop brings it up to date each cycle (update); the appearance
 * shares the engine's equipment and colour arrays, so a colour written here reaches the engine,
 * and markDirty has the engine build the model again.
 */
package client;

import unnamed.PlayerAppearance;

public class LocalPlayers {
	public static View localPlayer;
	public static View localState;

	/**
	 * Copies the local player's values; a null appearance or a negative x means no local player.
	 */
	public static void update(int x, int y, int[] pathX, int[] pathY, PlayerAppearance appearance) {
		if (x < 0) {
			localPlayer = null;
			localState = null;
			return;
		}
		View view = localPlayer != null ? localPlayer : new View();
		view.x = x;
		view.y = y;
		view.pathX = pathX.clone();
		view.pathY = pathY.clone();
		if (appearance == null) {
			view.appearance = null;
		} else {
			if (view.appearance == null || view.appearance.source != appearance) {
				view.appearance = new Appearance();
				view.appearance.source = appearance;
			}
			view.appearance.equipmentIds = appearance.equipmentIds;
			view.appearance.colors = appearance.colors;
			view.appearance.extra = appearance.isFemale;
		}
		localPlayer = view;
		localState = view;
	}

	public static class View {
		public int x;
		public int y;
		public int[] pathX;
		public int[] pathY;
		public Appearance appearance;
	}

	public static class Appearance {
		PlayerAppearance source;
		public int[] equipmentIds;
		public int[] colors;
		/** Whether the player is female. */
		public boolean extra;

		public void markDirty(int guard) {
			this.source.markDirty(guard);
		}
	}
}
