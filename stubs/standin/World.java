/*
 * Part of the stand-in game server (this project lacks the real one): the world every game session
 * shares. It holds the logged-in players by index (1 to 2047) and two NPCs near the spawn that
 * walk about within 4 tiles of their home. Every tick (600 ms, on its own thread) it moves each
 * player one tile toward the tile last clicked (diagonally first, no route finding or collision)
 * and each NPC a tile every few ticks, then has every session send its updates.
 */
package standin;

import java.util.Random;

final class World {
	/** The walk codes of the player and NPC updates: code d steps by DX[d], DY[d]. */
	static final int[] DX = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] DY = {-1, -1, -1, 0, 0, 1, 1, 1};

	/** An NPC: its slot, definition id, tile, home tile and this tick's walk code (-1 none). */
	static final class Npc {
		final int index;
		final int id;
		final int homeX;
		final int homeY;
		int x;
		int y;
		int step = -1;
		int wait;

		Npc(int index, int id, int x, int y) {
			this.index = index;
			this.id = id;
			this.homeX = this.x = x;
			this.homeY = this.y = y;
		}
	}

	final GameSession[] players = new GameSession[2048];
	final Npc[] npcs = {new Npc(1, Ids.NPC_MAN, Ids.SPAWN_X + 4, Ids.SPAWN_Y + 2),
			new Npc(2, Ids.NPC_GOBLIN, Ids.SPAWN_X - 3, Ids.SPAWN_Y - 5)};
	private final Random random = new Random();
	private final Thread ticker = new Thread(this::run, "stand-in world");

	World(StandInServer server) {
		ticker.setDaemon(true);
	}

	void start() {
		ticker.start();
	}

	/** Ends the tick thread and closes every session's socket. */
	void stop() {
		ticker.interrupt();
		synchronized (this) {
			for (GameSession player : players) {
				if (player != null) {
					player.close();
				}
			}
		}
	}

	/** Gives the player the lowest free index and returns it. */
	synchronized int add(GameSession player) {
		int index = 1;
		while (players[index] != null) {
			++index;
		}
		players[index] = player;
		return index;
	}

	synchronized void remove(GameSession player) {
		if (players[player.index] == player) {
			players[player.index] = null;
		}
	}

	private void run() {
		while (true) {
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				return;
			}
			tick();
		}
	}

	private synchronized void tick() {
		for (GameSession player : players) {
			if (player != null) {
				int dx = Integer.signum(player.targetX - player.x);
				int dy = Integer.signum(player.targetY - player.y);
				player.step = dx == 0 && dy == 0 ? -1 : dy < 0 ? dx + 1 : dy > 0 ? dx + 6 : dx < 0 ? 3 : 4;
				player.x += dx;
				player.y += dy;
			}
		}
		for (Npc npc : npcs) {
			npc.step = -1;
			if (--npc.wait > 0) {
				continue;
			}
			npc.wait = 2 + random.nextInt(4);
			int step = random.nextInt(8);
			if (Math.abs(npc.x + DX[step] - npc.homeX) <= 4 && Math.abs(npc.y + DY[step] - npc.homeY) <= 4) {
				npc.step = step;
				npc.x += DX[step];
				npc.y += DY[step];
			}
		}
		for (GameSession player : players) {
			if (player != null) {
				player.tick();
			}
		}
	}
}
