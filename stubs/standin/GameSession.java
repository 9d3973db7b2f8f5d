/*
 * Part of the stand-in game server (this project lacks the real one): one game session, the other
 * end of unnamed.ServerConnection. It reads the login block as ServerConnection's header documents
 * and answers it, then sends the root interface, the map region (MapLoader.loadMapRegions,
 * static form, again when the player comes within 16 tiles of the scene's edge), each side tab's
 * group opened in its side-panel container, the inventory and the equipment (the player's
 * Belongings, which World keeps by name), the skill levels with their texts and the toggles'
 * varps, the music track (playMusic), and every World tick the player update
 * (PlayerSyncUpdater.readPlayerUpdates) and the NPC
 * update (SyncManager.readPlayerUpdates). It keeps a copy of the client's player lists (which
 * slots the client shows, their list flags and saved regions) so that each packet's bit passes
 * line up with the client's, and of its NPC list. Of the client's packets it acts on keep-alives,
 * the logout (the packet, the logout tab's button, or the command "logout"), walks (walkPacket's
 * turning points; the minimap click, placementPacket, to the tile by a route of its own), the
 * menu's options on NPCs, objects and ground items (the player walks there first, and World does
 * the rest), the inventory's item options (Drop, Wield; each change sends the inventories it
 * changed), item swaps, the toggles' clicks (the varp the client has set; the roofs' toggle and
 * the other settings are the client's own), the world map button (the map opened over the
 * viewport), examines (a game
 * message naming the definition), an item used on something (useOn: a game message naming the two)
 * and another player's options 1 "Follow" (World walks the player behind it) and 2 "Trade with"
 * (the trade screen on both), and hands chat and the lists' packets to Social; it reads the
 * others (other buttons, widget options, resumes among them) and does nothing with them. Zone
 * updates (IndexGroup.processMapPacket) go to the players whose scene holds their tile, each
 * after a zoneBase naming its zone's corner relative to the scene's; a new region brings the
 * ground items that came into the scene and the objects players changed. It also sends the
 * friend and ignore lists at login (Social). Community takes every packet it acts on too (the
 * client package's options, commands and requests) and adds the HUD sync to each tick; the
 * appearance block goes again in the tick the player's looks change (looks), and a teleport
 * (jumped) goes as readPlayerMovement's mode 3, the 30-bit jump. A player added to the list comes
 * with its three options (block 0x400, Actor2.actions): Follow, Trade with, and Report, or
 * Moderate in its place when the player it is sent to is staff (Community.tier of the viewer).
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

import unnamed.Constants;
import unnamed.SceneRegion;
import unnamed.ServerPacket;

final class GameSession {
	/** The client's packet types (the public ones of unnamed.Constants) by id. */
	private static final Constants[] CLIENT_PACKETS = new Constants[256];
	/** How far, in tiles along either axis, other players and the NPCs are shown. */
	private static final int VIEW = 14;

	static {
		for (Field field : Constants.class.getFields()) {
			if (field.getType() == Constants.class) {
				try {
					Constants type = (Constants) field.get(null);
					CLIENT_PACKETS[type.id * -339967213] = type;
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	final StandInServer server;
	private final Socket socket;
	private SceneRegion inCipher;
	private SceneRegion outCipher;
	int index;
	String username;
	byte[] appearance;
	Belongings has;
	/**
	 * The player's tile, the tiles it is to walk, whether it runs, what it does on arriving, the
	 * NPC it fights and its health; World moves them. This tick's walk codes (-1 none; runStep the
	 * second tile of a run) and the hit it takes (-1 none; shown hitDelay cycles on).
	 */
	int x = Ids.SPAWN_X;
	int y = Ids.SPAWN_Y;
	/** The tile the player last left, and the player it follows (null for none). */
	int lastX = x;
	int lastY = y;
	GameSession following;
	final ArrayDeque<int[]> route = new ArrayDeque<>();
	boolean run;
	Runnable arrival;
	World.Npc target;
	int attackWait;
	int health = World.PLAYER_HEALTH;
	int step = -1;
	int runStep = -1;
	int hit = -1;
	int hitDelay;
	/** This tick's public chat: its player update block 0x40 (Social), null for none. */
	byte[] chat;
	/** This tick: the appearance changed (block 0x4 again), the player jumped to its tile (Community's teleports). */
	boolean looks;
	boolean jumped;
	/** The chunk the last map region was centred on, and the scene's corner tile (none before the first). */
	private int centreX;
	private int centreY;
	private int sceneX = -1000;
	private int sceneY = -1000;

	/**
	 * The client's player lists as this session's packets have left them: the player each slot
	 * shows (null for none) and the tile it was last sent at (x << 16 | y), the slot's list flags,
	 * its saved region (packedPositions), and the active and inactive lists. After the login the
	 * client has no active slot and slots 1 to 2047 inactive (Client.resetPlayerLists).
	 */
	private final GameSession[] shown = new GameSession[2048];
	private final int[] shownAt = new int[2048];
	private final byte[] listFlags = new byte[2048];
	private final int[] regions = new int[2048];
	private int[] active = {};
	private int[] inactive = new int[2047];
	/** The client's NPC list, in its order. */
	private List<World.Npc> npcs = new ArrayList<>();
	/** The players whose update blocks this player update carries, in order. */
	private List<GameSession> updated;

	GameSession(StandInServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
		Arrays.setAll(inactive, slot -> slot + 1);
	}

	void run() throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		ByteBuffer login = ByteBuffer.wrap(block);
		int[] keys = new int[4];
		String password;
		try {
			if (login.getInt() != StandInServer.REVISION) {
				out.write(6);
				return;
			}
			byte[] coded = new byte[login.getShort() & 0xffff];
			login.get(coded);
			login = ByteBuffer.wrap(new BigInteger(1, coded).modPow(server.privateExponent, server.modulus).toByteArray());
			if (login.get() != 10) {
				out.write(10);
				return;
			}
			for (int key = 0; key < 4; ++key) {
				keys[key] = login.getInt();
			}
			username = string(login);
			password = string(login);
		} catch (BufferUnderflowException e) {
			out.write(10);
			return;
		}
		if (username.isEmpty() || password.isEmpty()) {
			out.write(3);
			return;
		}
		Out look = new Out().writeByte(0).writeByte(-1).writeByte(-1);
		for (int value : Ids.PLAYER_LOOK) {
			if (value == 0) {
				look.writeByte(0);
			} else {
				look.writeShort(value);
			}
		}
		look.writeBytes(new byte[5]);
		for (int animation = 0; animation < 7; ++animation) {
			look.writeShort(65535);
		}
		appearance = look.writeString(username).writeByte(3).writeByte(0).writeByte(0).toArray();
		try {
			synchronized (server.world) {
				index = server.world.add(this);
				out.write(new Out().writeByte(2).writeByte(username.equals("admin") ? 2 : 0).writeShort(index).toArray());
				inCipher = new SceneRegion(keys);
				for (int key = 0; key < 4; ++key) {
					keys[key] += 50;
				}
				outCipher = new SceneRegion(keys);
				send(ServerPacket.openTopInterface, new Out().writeShort(Ids.ROOT_INTERFACE));
				sendRegion();
				for (int tab = 0; tab < Ids.TABS.length; ++tab) {
					// Type 1: a panel that stays open.
					Out open = new Out().writeInt(Ids.ROOT_INTERFACE << 16 | Ids.ROOT_SIDE_PANELS + tab);
					send(ServerPacket.openSubInterface, open.writeShort(Ids.TABS[tab]).writeByte(1));
				}
				has = server.world.belongings.computeIfAbsent(username, name -> new Belongings());
				sendItems(Ids.INVENTORY);
				sendItems(Ids.EQUIPMENT);
				for (int skill = 0; skill < Ids.SKILL_COUNT; ++skill) {
					send(ServerPacket.skill, new Out().writeByte(skill).writeByte(has.levels[skill]));
					Out text = new Out().writeInt(Ids.TAB_SKILLS << 16 | Ids.SKILL_TEXTS + skill);
					send(ServerPacket.widgetText, text.writeString(Belongings.SKILLS[skill] + ": " + has.levels[skill]));
				}
				// the run and the prayers, not the settings' varps: the client keeps those itself (unnamed.Options)
				for (int varp = Ids.VARP_RUN; varp < has.varps.length; ++varp) {
					if (varp == Ids.VARP_RUN || varp >= Ids.VARP_PRAYERS) {
						send(ServerPacket.varp, new Out().writeShort(varp).writeInt(has.varps[varp]));
					}
				}
				send(ServerPacket.playMusic, new Out().writeShort(Ids.MUSIC_TRACK));
				Social.login(server.world, this);
			}
			while (true) {
				Constants type = CLIENT_PACKETS[in.readUnsignedByte() - inCipher.nextInt() & 255];
				if (type == null) {
					return;
				}
				int length = type.length * 1547445589;
				byte[] body = new byte[length == -1 ? in.readUnsignedByte() : length == -2 ? in.readUnsignedShort() : length];
				in.readFully(body);
				if (type == Constants.keepAlive) {
					send(ServerPacket.keepAlive, new Out());
				} else if (type == Constants.logoutPacket
						|| type == Constants.buttonClick && ByteBuffer.wrap(body).getInt() == (Ids.TAB_LOGOUT << 16 | Ids.LOGOUT_BUTTON)
						|| type == Constants.clientCommand && new String(body, StandardCharsets.ISO_8859_1).equals("logout\0")) {
					send(ServerPacket.logout, new Out());
					return;
				} else {
					synchronized (server.world) {
						act(type, ByteBuffer.wrap(body));
						Social.act(server.world, this, type, ByteBuffer.wrap(body));
						Community.act(this, type, ByteBuffer.wrap(body));
					}
				}
			}
		} finally {
			server.world.remove(this);
			Social.status(server.world, this);
		}
	}

	/** A walk, a menu option, an item option or swap, or an examine, with the bodies Constants' comments give. */
	private void act(Constants type, ByteBuffer body) {
		World world = server.world;
		int[][] inventory = has.items[Ids.INVENTORY];
		int[][] equipment = has.items[Ids.EQUIPMENT];
		if (type == Constants.placementPacket) {
			// Cache.sendPlacement: short x, the motion byte plus 128 (1 runs), then y with its low byte added to 128.
			int toX = body.getShort(0) & 0xffff;
			int toY = (body.get(3) & 255) << 8 | body.get(4) - 128 & 255;
			stop();
			walk((tileX, tileY) -> tileX == toX && tileY == toY, null);
			run = (body.get(2) & 255) == 129;
		} else if (type == Constants.walkPacket) {
			// Straight, diagonally first, to each turning point in turn.
			stop();
			int fromX = body.getShort() & 0xffff;
			int fromY = body.getShort() & 0xffff;
			run = body.get() == 1;
			for (int atX = x, atY = y, toX = fromX, toY = fromY;; toX = fromX + body.get(), toY = fromY + body.get()) {
				while (atX != toX || atY != toY) {
					atX += Integer.signum(toX - atX);
					atY += Integer.signum(toY - atY);
					route.add(new int[] {atX, atY});
				}
				if (body.remaining() < 2) {
					break;
				}
			}
		} else if (type == Constants.npcOption) {
			int option = body.get();
			int index = body.getShort() & 0xffff;
			for (World.Npc npc : world.npcs) {
				if (npc.index == index && sees(npc) && (option == World.ATTACK || option == World.TALK)) {
					stop();
					if (option == World.TALK) {
						walkBeside(npc, () -> world.talk(this, npc));
					} else {
						// World.fight walks the player beside it.
						target = npc;
						npc.target = this;
						npc.face(this);
					}
				}
			}
		} else if (type == Constants.objectOption || type == Constants.groundItemOption) {
			int option = body.get();
			int id = body.getShort() & 0xffff;
			int atX = body.getShort() & 0xffff;
			int atY = body.getShort() & 0xffff;
			BiPredicate<Integer, Integer> there = (tileX, tileY) -> tileX == atX && tileY == atY;
			if (type == Constants.groundItemOption) {
				// Option 3, "Take" (the menu's opcode 20).
				for (int[] item : world.items) {
					if (option == 3 && item[0] == atX && item[1] == atY && item[2] == id) {
						stop();
						walk(there, () -> world.take(this, item));
						break;
					}
				}
				return;
			}
			for (int[] door : world.locations) {
				// Option 1: "Open" on the door, "Close" on the open door. The player goes to its tile or
				// to the one beyond the side it stands on.
				if (option == 1 && door[0] == atX && door[1] == atY && door[2] == id && (id == Ids.LOC_DOOR || id == Ids.LOC_DOOR_OPEN)) {
					int beyondX = atX + (door[4] == 0 ? -1 : door[4] == 2 ? 1 : 0);
					int beyondY = atY + (door[4] == 1 ? 1 : door[4] == 3 ? -1 : 0);
					stop();
					walk(there.or((tileX, tileY) -> tileX == beyondX && tileY == beyondY), () -> world.toggleDoor(door));
				}
			}
		} else if (type == Constants.itemOption) {
			int option = body.get();
			int id = body.getShort() & 0xffff;
			int slot = body.getShort() & 0xffff;
			int widget = body.getInt();
			if (widget == grid(Ids.EQUIPMENT) && option == World.REMOVE && slot < equipment.length && equipment[slot] != null
					&& equipment[slot][0] == id && Belongings.empty(inventory) >= 0) {
				// Remove, the worn grid's own option: back to the inventory.
				inventory[Belongings.empty(inventory)] = equipment[slot];
				equipment[slot] = null;
				sendItems(Ids.EQUIPMENT);
				sendItems(Ids.INVENTORY);
			}
			if (widget != grid(Ids.INVENTORY) || slot >= inventory.length
					|| inventory[slot] == null || inventory[slot][0] != id) {
				return;
			}
			if (option == World.DROP) {
				world.drop(x, y, id, inventory[slot][1]);
				inventory[slot] = null;
			} else if (option == World.WIELD && id == Ids.ITEM_DAGGER && Belongings.empty(equipment) >= 0) {
				equipment[Belongings.empty(equipment)] = inventory[slot];
				inventory[slot] = null;
				sendItems(Ids.EQUIPMENT);
			}
			sendItems(Ids.INVENTORY);
		} else if (type == Constants.swapItems) {
			// The client has swapped its grid's slots already.
			int widget = body.getInt();
			int from = body.getShort() & 0xffff;
			int to = body.getShort() & 0xffff;
			int[][] slots = widget == grid(Ids.INVENTORY) ? inventory : widget == grid(Ids.EQUIPMENT) ? equipment : new int[0][];
			if (from < slots.length && to < slots.length) {
				int[] item = slots[from];
				slots[from] = slots[to];
				slots[to] = item;
			}
		} else if (type == Constants.buttonClick) {
			// A toggle (Ids.TOGGLES) has set its varp to 1 - its value in the client already. The
			// world map button opens the map, modal (type 0), over the viewport.
			int widget = body.getInt();
			int toggle = (widget & 0xffff) - Ids.TOGGLES;
			int varp = -1;
			if (widget == (Ids.ROOT_INTERFACE << 16 | Ids.ROOT_MAP_BUTTON)) {
				try {
					send(ServerPacket.openSubInterface, new Out().writeInt(Ids.ROOT_INTERFACE << 16 | Ids.ROOT_MODAL).writeShort(Ids.WORLD_MAP).writeByte(0));
				} catch (IOException e) {
					close();
				}
			} else if (widget >> 16 == Ids.TAB_SETTINGS && toggle == 0) {
				varp = Ids.VARP_RUN;
			}
			if (varp >= 0) {
				has.varps[varp] = 1 - has.varps[varp];
			}
		} else if (type == Constants.widgetOption && body.get(0) == 1 && body.getInt(1) >> 16 == Ids.TAB_PRAYER) {
			// Activate on a prayer: the server flips its varp and sends it.
			int varp = Ids.VARP_PRAYERS + (body.getInt(1) & 0xffff) - Ids.TOGGLES;
			if (varp >= Ids.VARP_PRAYERS && varp < has.varps.length) {
				has.varps[varp] = 1 - has.varps[varp];
				try {
					send(ServerPacket.varp, new Out().writeShort(varp).writeInt(has.varps[varp]));
				} catch (IOException e) {
					close();
				}
			}
		} else if (type == Constants.useOn) {
			use(body);
		} else if (type == Constants.playerOption1Packet || type == Constants.playerOption2Packet) {
			// Option 1 "Follow", 2 "Trade with" (the options playerUpdate sets); option 3 the client answers itself.
			body.get();
			int index = body.getShort() & 0xffff;
			GameSession other = index < world.players.length ? world.players[index] : null;
			if (other != null && other != this) {
				stop();
				if (type == Constants.playerOption1Packet) {
					following = other;
				} else {
					Community.open(this, Ids.TRADE);
					Community.open(other, Ids.TRADE);
					Community.text(this, Ids.TRADE << 16 | 2, "Trading with: " + other.username);
					Community.text(other, Ids.TRADE << 16 | 2, "Trading with: " + username);
				}
			}
		} else if (type == Constants.examineNpc || type == Constants.examineObject || type == Constants.examineItem) {
			String name = world.name(type == Constants.examineNpc ? 9 : type == Constants.examineObject ? 6 : 10, body.getShort() & 0xffff);
			if (name != null) {
				message((name.endsWith("s") ? "Some " : "It's a ") + name + ".");
			}
		}
	}

	/**
	 * An item or spell used on something (Constants.useOn): the item must be in the inventory slot
	 * it names. Nothing comes of it on the stand-in; a game message names the two.
	 */
	private void use(ByteBuffer body) {
		World world = server.world;
		int kind = body.get();
		int widget = body.getInt();
		int slot = body.getShort() & 0xffff;
		int item = body.getShort() & 0xffff;
		int target = body.getShort() & 0xffff;
		int[][] inventory = has.items[Ids.INVENTORY];
		if (item != 65535 && (widget != grid(Ids.INVENTORY) || slot >= inventory.length || inventory[slot] == null || inventory[slot][0] != item)) {
			return;
		}
		String on = null;
		if (kind == 1 || kind == 2) {
			on = "the " + world.name(6, target);
		} else if (kind == 14 || kind == 15) {
			on = target < world.players.length && world.players[target] != null ? world.players[target].username : null;
		} else if (kind == 7 || kind == 8) {
			for (World.Npc npc : world.npcs) {
				on = npc.index == target ? "the " + world.name(9, npc.id) : on;
			}
		} else {
			on = kind == 58 ? "that" : "the " + world.name(10, target);
		}
		if (on != null) {
			message("You use " + (item == 65535 ? "the spell" : "the " + world.name(10, item)) + " on " + on + ". Nothing interesting happens.");
		}
	}

	/** Ends the walk, what was to follow it, the following and the fight. */
	private void stop() {
		route.clear();
		arrival = null;
		target = null;
		following = null;
	}

	/** Follow: the way to the tile the leader last left, or beside the leader before it has moved. */
	void follow(GameSession leader) {
		boolean moved = leader.lastX != leader.x || leader.lastY != leader.y;
		walk((tileX, tileY) -> moved ? tileX == leader.lastX && tileY == leader.lastY : server.world.collision.beside(tileX, tileY, leader.x, leader.y), null);
	}

	/** Walks the shortest way to a tile that goal accepts (nowhere when none can be reached), then does then. */
	private void walk(BiPredicate<Integer, Integer> goal, Runnable then) {
		route.clear();
		List<int[]> found = server.world.collision.route(x, y, goal);
		if (found != null) {
			route.addAll(found);
			arrival = then;
		}
	}

	void walkBeside(World.Npc npc, Runnable then) {
		walk((tileX, tileY) -> server.world.collision.beside(tileX, tileY, npc.x, npc.y), then);
	}

	void message(String text) {
		try {
			send(ServerPacket.gameMessage, new Out().writeString(text));
		} catch (IOException e) {
			close();
		}
	}

	/** A sound effect for this player alone (ServerPacket.playSound): played once, at once. */
	void sound(int id) {
		try {
			send(ServerPacket.playSound, new Out().writeShort(id).writeByte(1).writeShort(0));
		} catch (IOException e) {
			close();
		}
	}

	/** Puts an item into the inventory and sends it; false (and a message) when there is no room. */
	boolean give(int id, int amount) {
		if (!has.add(id, amount)) {
			message("You have no room for that.");
			return false;
		}
		sendItems(Ids.INVENTORY);
		return true;
	}

	/** The item grid that shows the inventory (Ids.INVENTORY) or the equipment. */
	private static int grid(int inventory) {
		return (inventory == Ids.INVENTORY ? Ids.TAB_INVENTORY : Ids.TAB_EQUIPMENT) << 16 | Ids.ITEM_GRID;
	}

	/** An inventory's slots into its grid: the item id + 1 (0 empty), the amount. */
	private void sendItems(int inventory) {
		int[][] slots = has.items[inventory];
		Out out = new Out().writeInt(grid(inventory)).writeShort(inventory).writeByte(slots.length);
		for (int[] item : slots) {
			out.writeShort(item == null ? 0 : item[0] + 1).writeInt(item == null ? 0 : item[1]);
		}
		try {
			send(ServerPacket.inventory, out);
		} catch (IOException e) {
			close();
		}
	}

	static String string(ByteBuffer in) {
		int start = in.position();
		while (in.get() != 0) {
		}
		return new String(in.array(), start, in.position() - 1 - start, StandardCharsets.ISO_8859_1);
	}

	/** Frames a packet as ServerPacket's header documents: the id plus the cipher, the size, the body. */
	synchronized void send(Constants type, Out body) throws IOException {
		int length = type.length * 1547445589;
		Out frame = new Out().writeByte(type.id * -339967213 + outCipher.nextInt());
		if (length == -1) {
			frame.writeByte(body.size);
		} else if (length == -2) {
			frame.writeShort(body.size);
		}
		frame.writeBytes(body.toArray());
		socket.getOutputStream().write(frame.data, 0, frame.size);
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	/** The map region around the player: its chunk, then 4 keys (all 0) per region the client loads. */
	private void sendRegion() throws IOException {
		int oldX = sceneX;
		int oldY = sceneY;
		centreX = x >> 3;
		centreY = y >> 3;
		sceneX = (centreX - 6) * 8;
		sceneY = (centreY - 6) * 8;
		int count = ((centreX + 6) / 8 - (centreX - 6) / 8 + 1) * ((centreY + 6) / 8 - (centreY - 6) / 8 + 1);
		Out out = new Out().writeShortAdd(centreX).writeShortLE(centreY).writeShort(count);
		send(ServerPacket.rebuildRegion, out.writeBytes(new byte[count * 16]));
		// The client keeps (moves) the ground items of the tiles both scenes hold.
		for (int[] item : server.world.items) {
			if (!within(item[0], item[1], oldX, oldY)) {
				zone(item[0], item[1], ServerPacket.zoneAddGroundItem, World.addItem(item));
			}
		}
		for (int[] location : server.world.changed) {
			zone(location[0], location[1], ServerPacket.zoneAddObject, World.addObject(location));
		}
	}

	private static boolean within(int tileX, int tileY, int cornerX, int cornerY) {
		return tileX >= cornerX && tileY >= cornerY && tileX < cornerX + 104 && tileY < cornerY + 104;
	}

	/** A zone update when the scene holds its tile: its zone's corner in the scene (zoneBase), then the update. */
	synchronized void zone(int tileX, int tileY, Constants type, Out body) throws IOException {
		if (within(tileX, tileY, sceneX, sceneY)) {
			send(ServerPacket.zoneBase, new Out().writeByte((tileX & ~7) - sceneX).writeByte((tileY & ~7) - sceneY));
			send(type, body);
		}
	}

	/** One World tick: the region when needed, then the player and NPC updates. */
	void tick() {
		try {
			int sceneX = x - (centreX - 6) * 8;
			int sceneY = y - (centreY - 6) * 8;
			if (sceneX < 16 || sceneX >= 88 || sceneY < 16 || sceneY >= 88) {
				sendRegion();
			}
			send(ServerPacket.playerInfo, playerUpdate());
			send(ServerPacket.npcInfo, npcUpdate());
			Community.tick(this);
		} catch (IOException e) {
			close();
		}
	}

	private boolean inView(int tileX, int tileY) {
		return Math.abs(tileX - x) <= VIEW && Math.abs(tileY - y) <= VIEW;
	}

	/** A dead NPC is out of view from the tick it drops its coins. */
	private boolean sees(World.Npc npc) {
		return (npc.dead == 0 || npc.dead > 10) && inView(npc.x, npc.y);
	}

	/**
	 * The four bit passes (active slots with flag bit 0 clear, then set; inactive slots with it
	 * set, then clear), the lists rebuilt as the client rebuilds them, then the update blocks of
	 * the players with the update bit, in the order of the passes: the options (0x400, after the
	 * mask's second byte, flagged 0x80) of each other player added, the public chat (0x40), the hit
	 * (0x1: one hitsplat and the health bar, set at once) and the appearance (0x4) of each player
	 * added.
	 */
	private Out playerUpdate() {
		Out out = new Out();
		List<GameSession> added = new ArrayList<>();
		updated = new ArrayList<>();
		pass(out, active, 0, null);
		pass(out, active, 1, null);
		pass(out, inactive, 1, added);
		pass(out, inactive, 0, added);
		int[] nowActive = new int[2047];
		int[] nowInactive = new int[2047];
		int activeCount = 0;
		int inactiveCount = 0;
		for (int slot = 1; slot < 2048; ++slot) {
			listFlags[slot] >>= 1;
			if (shown[slot] != null) {
				nowActive[activeCount++] = slot;
			} else {
				nowInactive[inactiveCount++] = slot;
			}
		}
		active = Arrays.copyOf(nowActive, activeCount);
		inactive = Arrays.copyOf(nowInactive, inactiveCount);
		for (GameSession player : updated) {
			boolean appears = added.contains(player) || player.looks;
			boolean options = added.contains(player) && player != this;
			int mask = (player.chat != null ? 0x40 : 0) | (player.hit >= 0 ? 0x1 : 0) | (appears ? 0x4 : 0) | (options ? 0x480 : 0);
			out.writeByte(mask & 0xff);
			if (options) {
				// The player's three options for this player (Actor2.actions): staff get theirs in place of Report.
				out.writeByte(mask >> 8).writeString("Follow").writeString("Trade with").writeString(Community.tier(this) >= 1 ? "Moderate" : "Report");
			}
			if (player.chat != null) {
				out.writeBytes(player.chat);
			}
			if (player.hit >= 0) {
				out.writeSmart(1).writeShort(Ids.HITSPLAT).writeShort(player.hit).writeShort(player.hitDelay).writeByte(1);
				out.writeShort(Ids.HEALTH_BAR).writeShort(0).writeShort(player.hitDelay).writeSmart(player.health * World.BAR_WIDTH / World.PLAYER_HEALTH);
			}
			if (appears) {
				out.writeSmart(player.appearance.length).writeBytes(player.appearance);
			}
		}
		return out;
	}

	/**
	 * Whether the slot has something to send: for an active slot (added == null) a step, an
	 * update block or its removal, for an inactive one a player to add.
	 */
	private boolean changed(int slot, List<GameSession> added) {
		GameSession player = server.world.players[slot];
		if (added != null) {
			return player != null && (player == this || inView(player.x, player.y));
		}
		return player != shown[slot] || player != this && !inView(player.x, player.y) || player.step >= 0 || player.hit >= 0 || player.chat != null
				|| player.looks || player.jumped;
	}

	/**
	 * One pass over the slots of the list whose flag bit 0 is the given bit: 1 and the slot's
	 * data, or 0 and a skip run (readPlayerIndexDelta) over it and the unchanged slots after it,
	 * each of which the client marks (flag bit 1), as it marks a player added.
	 */
	private void pass(Out out, int[] list, int bit, List<GameSession> added) {
		int[] slots = Arrays.stream(list).filter(slot -> (listFlags[slot] & 1) == bit).toArray();
		out.startBits();
		for (int at = 0; at < slots.length; ++at) {
			int slot = slots[at];
			if (changed(slot, added)) {
				out.writeBits(1, 1);
				if (added != null) {
					add(out, slot, added);
				} else {
					move(out, slot);
				}
				continue;
			}
			listFlags[slot] |= 2;
			int run = 0;
			while (run < 2047 && at + 1 < slots.length && !changed(slots[at + 1], added)) {
				listFlags[slots[++at]] |= 2;
				++run;
			}
			int width = run == 0 ? 0 : run < 32 ? 5 : run < 256 ? 8 : 11;
			out.writeBits(1, 0).writeBits(2, width == 0 ? 0 : width == 5 ? 1 : width == 8 ? 2 : 3).writeBits(width, run);
		}
		out.endBits();
	}

	/**
	 * readPlayerMovement: the update bit, then a step (mode 1), the tile two away that a run
	 * reaches (mode 2: its place on the ring of 16, from the north-west corner row by row), or
	 * none (mode 0 with the update bit); or mode 0 without update, removing the player.
	 */
	private void move(Out out, int slot) {
		GameSession player = server.world.players[slot];
		if (player == shown[slot] && (player == this || inView(player.x, player.y))) {
			boolean block = player.hit >= 0 || player.chat != null || player.looks;
			out.writeBits(1, block ? 1 : 0);
			int dx = player.step < 0 ? 0 : World.DX[player.step] + (player.runStep < 0 ? 0 : World.DX[player.runStep]);
			int dy = player.step < 0 ? 0 : World.DY[player.step] + (player.runStep < 0 ? 0 : World.DY[player.runStep]);
			if (player.jumped) {
				// Mode 3, the 30-bit form: plane 0, then the offsets from the tile last sent, 14 bits each.
				out.writeBits(2, 3).writeBits(1, 1).writeBits(30, (player.x - (shownAt[slot] >>> 16) & 0x3fff) << 14 | player.y - (shownAt[slot] & 0xffff) & 0x3fff);
			} else if (Math.max(Math.abs(dx), Math.abs(dy)) == 2) {
				out.writeBits(2, 2).writeBits(4, dy == -2 ? dx + 2 : dy == 2 ? dx + 13 : 5 + (dy + 1) * 2 + (dx > 0 ? 1 : 0));
			} else if (dx != 0 || dy != 0) {
				out.writeBits(2, 1).writeBits(3, World.code(dx, dy));
			} else {
				out.writeBits(2, 0);
			}
			if (block) {
				updated.add(player);
			}
			shownAt[slot] = player.x << 16 | player.y;
		} else {
			// No region update follows; the client keeps the region of the tile it last had.
			out.writeBits(1, 0).writeBits(2, 0).writeBits(1, 0);
			regions[slot] = (shownAt[slot] >>> 16 >> 13 << 14) + ((shownAt[slot] & 0xffff) >> 13);
			shown[slot] = null;
		}
	}

	/**
	 * readNewPlayer mode 0: the nested region update (mode 3: plane 0 and the 8-bit region deltas
	 * from the slot's saved region), the tile within the region (13 bits each), the update bit.
	 */
	private void add(Out out, int slot, List<GameSession> added) {
		GameSession player = server.world.players[slot];
		out.writeBits(2, 0).writeBits(1, 1).writeBits(2, 3).writeBits(2, 0);
		out.writeBits(8, (player.x >> 13) - (regions[slot] >> 14)).writeBits(8, (player.y >> 13) - regions[slot]);
		out.writeBits(13, player.x & 8191).writeBits(13, player.y & 8191).writeBits(1, 1);
		regions[slot] = (player.x >> 13 << 14) + (player.y >> 13);
		shown[slot] = player;
		shownAt[slot] = player.x << 16 | player.y;
		listFlags[slot] |= 2;
		added.add(player);
		updated.add(player);
	}

	/**
	 * The NPC update, normal view: the count of NPCs the client keeps from its list, each one's
	 * movement (0 unchanged; or 1 then type 0, or type 1 with a walk code, and the block bit; or
	 * type 3 to remove it), then the NPCs it is to add, their tile relative to the player's in 5
	 * bits each. When mask blocks follow, the 32767 marker ends the adds and the blocks come in
	 * the client's list order: the tile faced (0x1, as 2x + 1 and 2y + 1: the tile's centre), the
	 * hit (0x40: one hitsplat, then the health bar set at once, out of its definition's width) and
	 * the text said (0x2). Without blocks fewer than 27 bits are left after the last add and the
	 * client ends there (a marker would be left unread).
	 */
	private Out npcUpdate() {
		Out out = new Out().startBits().writeBits(8, npcs.size());
		List<World.Npc> kept = new ArrayList<>();
		List<World.Npc> blocked = new ArrayList<>();
		for (World.Npc npc : npcs) {
			if (!sees(npc)) {
				out.writeBits(1, 1).writeBits(2, 3);
				continue;
			}
			kept.add(npc);
			if (npc.step < 0 && npc.mask() == 0) {
				out.writeBits(1, 0);
			} else if (npc.step < 0) {
				out.writeBits(1, 1).writeBits(2, 0);
			} else {
				out.writeBits(1, 1).writeBits(2, 1).writeBits(3, npc.step).writeBits(1, npc.mask() != 0 ? 1 : 0);
			}
			if (npc.mask() != 0) {
				blocked.add(npc);
			}
		}
		for (World.Npc npc : server.world.npcs) {
			if (!kept.contains(npc) && sees(npc)) {
				// Index, dx, orientation (0: 256), placed without walking, dy, definition, the block bit.
				out.writeBits(15, npc.index).writeBits(5, npc.x - x).writeBits(3, 0).writeBits(1, 1);
				out.writeBits(5, npc.y - y).writeBits(14, npc.id).writeBits(1, npc.mask() != 0 ? 1 : 0);
				kept.add(npc);
				if (npc.mask() != 0) {
					blocked.add(npc);
				}
			}
		}
		npcs = kept;
		if (!blocked.isEmpty()) {
			out.writeBits(15, 32767);
		}
		out.endBits();
		for (World.Npc npc : blocked) {
			out.writeByte(npc.mask());
			if (npc.faceX >= 0) {
				out.writeShort(npc.faceX * 2 + 1).writeShort(npc.faceY * 2 + 1);
			}
			if (npc.hit >= 0) {
				out.writeSmart(1).writeShort(Ids.HITSPLAT).writeShort(npc.hit).writeShort(0).writeSmart(1);
				out.writeShort(Ids.HEALTH_BAR).writeShort(0).writeShort(0).writeMedium(npc.health * World.BAR_WIDTH / npc.hitpoints);
			}
			if (npc.say != null) {
				out.writeString(npc.say);
			}
		}
		return out;
	}
}
