/*
 * Part of the stand-in game server (this project lacks the real one): the world every game session
 * shares. It holds the logged-in players by index (1 to 2047), two NPCs near the spawn that walk
 * about within 4 tiles of their home, the map's locations (a door opened or closed changes its
 * entry), their Collision, and the items on the ground. Every tick (600 ms, on its own thread) it
 * walks each player along its route (a tile, two when running; a step the map blocks ends the
 * walk), runs what the player is to do on arriving, has players and the NPCs they fight hit each
 * other, moves each NPC a tile every few ticks, then has every session send its updates. A killed
 * NPC drops coins, is out of view for 10 ticks and comes back at home. It keeps what each player
 * has (Belongings) by name; an item taken from the ground goes into the player's inventory, and an
 * item left there goes after DESPAWN ticks. A player that follows another walks behind it.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.Constants;
import unnamed.ServerPacket;

final class World {
	/** The walk codes of the player and NPC updates: code d steps by DX[d], DY[d]. */
	static final int[] DX = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] DY = {-1, -1, -1, 0, 0, 1, 1, 1};
	/** The menu's NPC options (ConfigContent's definitions): 1 "Talk-to" (the Man's first), 2 "Attack". */
	static final int TALK = 1;
	static final int ATTACK = 2;
	/**
	 * The inventory's item options (1 to 5: an item definition's inventory options): 2 "Wield"
	 * (the dagger's second), 5 "Drop" (the client's default fifth).
	 */
	static final int WIELD = 2;
	static final int DROP = 5;
	/** The worn grid's first option (its itemActions, after an item's five). */
	static final int REMOVE = 6;
	/** The hitpoints of a player, and the width of the health bar definition (opcode 14). */
	static final int PLAYER_HEALTH = 10;
	static final int BAR_WIDTH = 30;
	/** The ticks a dropped item lies on the ground: 180 s, the despawn time the client's HUD counts down. */
	static final int DESPAWN = 300;
	/** What a talked-to NPC answers, one at random. */
	private static final String[] ANSWERS = {"Hello there!", "Lovely weather today.", "I'm busy, go away."};

	/**
	 * An NPC: its slot, definition id, tile, home tile and hitpoints, this tick's walk code (-1
	 * none), its health, the ticks to its return after its death (0 while it lives; out of view
	 * for the last 10), the player it fights, and this tick's update blocks: the tile it turns to
	 * (faceX -1 for none), the hit it takes (-1 none) and the text it says (null none).
	 */
	static final class Npc {
		final int index;
		final int id;
		final int homeX;
		final int homeY;
		final int hitpoints;
		int x;
		int y;
		int step = -1;
		int wait;
		int health;
		int dead;
		GameSession target;
		int faceX = -1;
		int faceY;
		int hit = -1;
		String say;

		Npc(int index, int id, int x, int y, int hitpoints) {
			this.index = index;
			this.id = id;
			this.homeX = this.x = x;
			this.homeY = this.y = y;
			this.hitpoints = this.health = hitpoints;
		}

		int mask() {
			return (faceX >= 0 ? 0x1 : 0) | (hit >= 0 ? 0x40 : 0) | (say != null ? 0x2 : 0);
		}

		void face(GameSession player) {
			faceX = player.x;
			faceY = player.y;
		}
	}

	final GameSession[] players = new GameSession[2048];
	final Npc[] npcs = {new Npc(1, Ids.NPC_MAN, Ids.SPAWN_X + 4, Ids.SPAWN_Y + 2, 7),
			new Npc(2, Ids.NPC_GOBLIN, Ids.SPAWN_X - 3, Ids.SPAWN_Y - 5, 5)};
	/** The map's locations, {x, y, id, type, rotation}; those a player changed are also in changed. */
	final List<int[]> locations = MapContent.locations();
	final Set<int[]> changed = new HashSet<>();
	final Collision collision = new Collision();
	/** The items on the ground, {x, y, id, amount, the tick it was dropped}. */
	final List<int[]> items = new ArrayList<>();
	/** The ticks since the world started. */
	int ticks;
	/** What each player has, by name. */
	final Map<String, Belongings> belongings = new HashMap<>();
	private final CacheBuilder cache;
	private final Random random = new Random();
	private final Thread ticker = new Thread(this::run, "stand-in world");

	World(StandInServer server) {
		cache = server.cache;
		collision.build(locations);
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

	static int code(int dx, int dy) {
		return dy < 0 ? dx + 1 : dy > 0 ? dx + 6 : dx < 0 ? 3 : 4;
	}

	/** The position byte of a zone update: the tile within its zone of 8 by 8. */
	static int spot(int x, int y) {
		return (x & 7) << 4 | y & 7;
	}

	static Out addItem(int[] item) {
		return new Out().writeByteNeg(spot(item[0], item[1])).writeShort(item[2]).writeShortAdd(item[3]);
	}

	static Out addObject(int[] location) {
		return new Out().writeByteSub(spot(location[0], location[1])).writeByteNeg(location[3] << 2 | location[4]).writeShort(location[2]);
	}

	/** Sends a zone update on the tile to every player whose scene holds it. */
	void zone(int x, int y, Constants type, Out body) {
		for (GameSession player : players) {
			if (player != null) {
				try {
					player.zone(x, y, type, body);
				} catch (IOException e) {
					player.close();
				}
			}
		}
	}

	/**
	 * The name in the definition of a config group (6 locations, 9 NPCs, 10 items): opcode 2,
	 * which follows opcode 1 and its data in the definitions ConfigContent writes; null for none.
	 */
	String name(int group, int id) {
		byte[] data = cache.group(2, group, null).files.get(id);
		int at = data == null ? 0 : 1 + (group == 6 ? 1 + 3 * data[1] : group == 9 ? 1 : 2);
		if (data == null || data[at] != 2) {
			return null;
		}
		int end = at + 1;
		while (data[end] != 0) {
			++end;
		}
		return new String(data, at + 1, end - at - 1, StandardCharsets.ISO_8859_1);
	}

	/** Opens the door (the open one keeps its rotation: its model is the panel turned about the hinge) or closes it. */
	void toggleDoor(int[] door) {
		door[2] = door[2] == Ids.LOC_DOOR ? Ids.LOC_DOOR_OPEN : Ids.LOC_DOOR;
		changed.add(door);
		collision.build(locations);
		zone(door[0], door[1], ServerPacket.zoneAddObject, addObject(door));
		// Delay 0, radius 5, played once.
		Out sound = new Out().writeByteSub(0).writeByte(5 << 4 | 1).writeByteSub(spot(door[0], door[1])).writeShortAddLE(Ids.SOUND_DOOR);
		zone(door[0], door[1], ServerPacket.zoneAreaSound, sound);
	}

	/** Puts the item on the ground at the tile. */
	void drop(int x, int y, int id, int amount) {
		int[] item = {x, y, id, amount, ticks};
		items.add(item);
		zone(x, y, ServerPacket.zoneAddGroundItem, addItem(item));
	}

	/** Take: the item, while it is still there, goes into the player's inventory when it has room. */
	void take(GameSession player, int[] item) {
		if (items.contains(item) && player.give(item[2], item[3])) {
			remove(item);
		}
	}

	/** Takes the item off the ground, for every player that sees its tile. */
	void remove(int[] item) {
		items.remove(item);
		zone(item[0], item[1], ServerPacket.zoneRemoveGroundItem, new Out().writeShortAddLE(item[2]).writeByteAdd(spot(item[0], item[1])));
	}

	private synchronized void tick() {
		++ticks;
		for (int[] item : new ArrayList<>(items)) {
			if (ticks - item[4] >= DESPAWN) {
				remove(item);
			}
		}
		for (Npc npc : npcs) {
			if (npc.dead > 0) {
				if (--npc.dead == 10) {
					drop(npc.x, npc.y, Ids.ITEM_COINS, 5 + random.nextInt(20));
				}
				if (npc.dead == 0) {
					npc.x = npc.homeX;
					npc.y = npc.homeY;
					npc.health = npc.hitpoints;
				}
			}
		}
		for (GameSession player : players) {
			if (player != null) {
				walk(player);
				fight(player);
			}
		}
		for (Npc npc : npcs) {
			GameSession player = npc.target;
			if (npc.dead > 0) {
				continue;
			}
			if (player != null && (players[player.index] != player || player.target != npc)) {
				npc.target = player = null;
			}
			if (--npc.wait > 0) {
				continue;
			}
			if (player == null) {
				npc.wait = 2 + random.nextInt(4);
				int step = random.nextInt(8);
				if (Math.abs(npc.x + DX[step] - npc.homeX) <= 4 && Math.abs(npc.y + DY[step] - npc.homeY) <= 4
						&& collision.canStep(npc.x, npc.y, DX[step], DY[step])) {
					npc.step = step;
					npc.x += DX[step];
					npc.y += DY[step];
				}
			} else if (npc.id == Ids.NPC_GOBLIN || collision.beside(npc.x, npc.y, player.x, player.y)) {
				npc.wait = 5;
				hitBack(npc, player);
			}
		}
		for (GameSession player : players) {
			if (player != null) {
				player.tick();
			}
		}
		for (GameSession player : players) {
			if (player != null) {
				player.step = player.runStep = player.hit = -1;
				player.chat = null;
				player.looks = player.jumped = false;
			}
		}
		for (Npc npc : npcs) {
			npc.step = npc.faceX = npc.hit = -1;
			npc.say = null;
		}
	}

	/**
	 * A tile along the route, two when running; a step the map blocks ends the walk and what was
	 * to follow. A follower's route is found again each tick, to the tile its leader last left.
	 */
	private void walk(GameSession player) {
		GameSession leader = player.following;
		if (leader != null && players[leader.index] == leader) {
			player.follow(leader);
		} else {
			player.following = null;
		}
		for (int count = 0; count < (player.run ? 2 : 1) && !player.route.isEmpty(); ++count) {
			int[] next = player.route.poll();
			int dx = next[0] - player.x;
			int dy = next[1] - player.y;
			if (Math.max(Math.abs(dx), Math.abs(dy)) != 1 || !collision.canStep(player.x, player.y, dx, dy)) {
				player.route.clear();
				player.arrival = null;
				break;
			}
			if (count == 0) {
				player.step = code(dx, dy);
			} else {
				player.runStep = code(dx, dy);
			}
			player.lastX = player.x;
			player.lastY = player.y;
			player.x += dx;
			player.y += dy;
		}
		if (player.route.isEmpty() && player.arrival != null) {
			Runnable arrival = player.arrival;
			player.arrival = null;
			arrival.run();
		}
	}

	/** Talk-to: the NPC answers over its head and turns to the player. */
	void talk(GameSession player, Npc npc) {
		npc.say = ANSWERS[random.nextInt(ANSWERS.length)];
		npc.face(player);
	}

	/** The player's attack: once beside the NPC (walking there again when it is not), a hit every 4 ticks, the hit graphic on its tile and the hit sound. */
	private void fight(GameSession player) {
		Npc npc = player.target;
		if (npc != null && npc.dead > 0) {
			player.target = null;
		}
		if (player.target == null || !player.route.isEmpty()) {
			return;
		}
		if (!collision.beside(player.x, player.y, npc.x, npc.y)) {
			player.walkBeside(npc, null);
			return;
		}
		if (--player.attackWait > 0) {
			return;
		}
		player.attackWait = 4;
		npc.hit = Math.min(npc.health, random.nextInt(4));
		npc.health -= npc.hit;
		// The graphic at once, 80 above the ground.
		zone(npc.x, npc.y, ServerPacket.zoneGraphics, new Out().writeShortLE(Ids.GRAPHIC_HIT).writeShortLE(0).writeByteNeg(spot(npc.x, npc.y)).writeByte(80));
		player.sound(Ids.SOUND_HIT);
		if (npc.health == 0) {
			npc.dead = 12;
			npc.target = null;
			player.target = null;
		}
	}

	/**
	 * The NPC's hit on the player: the goblin throws a stone (its hit shows when the stone lands,
	 * 40 cycles on), the man hits from beside. A player at 0 is beaten: the fight ends, and the
	 * player gets up at full health.
	 */
	private void hitBack(Npc npc, GameSession player) {
		player.hit = Math.min(player.health, random.nextInt(npc.id == Ids.NPC_GOBLIN ? 3 : 2));
		player.hitDelay = 0;
		player.health -= player.hit;
		if (npc.id == Ids.NPC_GOBLIN) {
			player.hitDelay = 40;
			// End cycle, no target to follow, the offset to the player, heights 100 (bytes of 4),
			// slope 16, start distance 64, the start tile, the graphic, start cycle 10.
			Out stone = new Out().writeShortLE(40).writeShortMixed(0).writeByte(player.x - npc.x).writeByteNeg(player.y - npc.y).writeByte(25);
			stone.writeByteNeg(16).writeByteNeg(64).writeByteNeg(spot(npc.x, npc.y)).writeShort(Ids.GRAPHIC_STONE).writeByteAdd(25).writeShortLE(10);
			zone(npc.x, npc.y, ServerPacket.zoneProjectile, stone);
		}
		if (player.health == 0) {
			player.health = PLAYER_HEALTH;
			player.target = null;
			npc.target = null;
			player.message("You are beaten, and get up again.");
		}
	}
}
