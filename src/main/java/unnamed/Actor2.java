/*
 * A player: a MovingEntity with a name, an appearance (the equipment and colours that the sync's
 * appearance block sends), the three right-click options the server sets, combat level, team
 * and head icons, the plane, and the transform (an object model the player is drawn as, from
 * the zone update PLAYER_TRANSFORM, between transformStart and transformEnd). PlayerSyncUpdater
 * fills it; MovementController submits it to the scene. The class also keeps invalidateWidget,
 * which marks a widget's root for redraw.
 *
 * Appearance block, as decodeAppearance reads it: gender byte, skull icon byte, prayer icon
 * byte, then 12 equipment slots (a byte 0 for an empty slot, else a short: 256 + body kit id
 * (KitDefinition) or 512 + item id), 5 colour bytes, 7 animation shorts (idle, turn left, turn
 * right, walk, walk back, walk left, walk right; 65535 for none), the name string, the combat
 * level byte, the team byte and the hidden byte.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class Actor2 extends MovingEntity {
	/**
	 * Lit player models by appearance (a hash of its 18 values).
	 */
	static LruCache modelCache = new LruCache(50);
	EntryLookup username;
	/**
	 * The decoded appearance: 12 equipment values, then 5 colours, then the gender.
	 */
	int[] appearance;
	String[] actions = new String[3];
	int combatLevel;
	int team;
	int skullIcon = -1 * 499063383;
	int prayerIcon = -1 * 2104670903;
	boolean hidden;
	boolean dead;
	boolean arrived;
	boolean autoChat;
	/**
	 * Whether the player is on the friend list and in the chat channel: worked out when first
	 * asked, forgotten by refresh after those lists change.
	 */
	Boolean friend;
	Boolean inClan;
	/**
	 * Plane (read times 723692473) and index in the players array (read times -2042887495).
	 */
	int plane;
	int index;
	/**
	 * Ground height the scene draws the player at (read times 2078576503).
	 */
	int route;
	int pathIndex;
	int transformStart;
	int transformEnd;
	FrameCopy transformModel;
	int transformX;
	int transformY;
	int transformHeight;
	int minX;
	int minY;
	int maxX;
	int maxY;

	Actor2() {
		super();
		this.pathSpeeds[0] = 1;
	}

	final boolean isVisible(byte guard) {
		return this.appearance != null;
	}

	/**
	 * Size in tiles.
	 */
	final int getSize(byte guard) {
		return this.size * 808497001;
	}

	/**
	 * Whether the player's flag 5 holds: set once the player has an appearance and a name.
	 */
	final boolean hasFlag(byte flag) {
		return this.appearance != null && this.username != null;
	}

	/**
	 * Whether the player faces the local player.
	 */
	final boolean isInteracting(int guard) {
		return this.interactingIndex * 1120664331 == 32768 + Client.localPlayerIndex * -191538519;
	}

	final boolean isFriend(int guard) {
		if (this.friend == null) {
			this.friend = this.username != null && TextTable.friendSystem != null && TextTable.friendSystem.isFriend(this.username, false, -1961233435);
		}
		return this.friend;
	}

	final boolean isInClan(int guard) {
		if (this.inClan == null) {
			this.inClan = this.username != null && ScriptGlobals.defaultCache != null && ScriptGlobals.defaultCache.contains(this.username, 0);
		}
		return this.inClan;
	}

	/**
	 * Forgets the friend and channel answers, after the friend list or the channel changed.
	 */
	final void refresh(int guard) {
		this.friend = null;
		this.inClan = null;
	}

	/**
	 * The lit model of the player, or null while no appearance is known.
	 */
	final FrameCopy getModel(int guard) {
		return this.buildFrame();
	}

	/**
	 * The player's model, standing: the models of the body kits in its equipment slots (worn
	 * items are left out: items have no worn models), merged, recoloured with its 5 colours
	 * (KitDefinition.COLORS) and lit, once per appearance. Null while no appearance is known or a
	 * model is missing; its height is kept for the overlays.
	 */
	protected final FrameCopy buildFrame() {
		if (this.appearance == null) {
			return null;
		}
		long key = 0L;
		for (int value : this.appearance) {
			key = key * 31L + value;
		}
		FrameCopy model = (FrameCopy) modelCache.get(key);
		if (model == null) {
			ArrayList<Model> parts = new ArrayList<Model>();
			for (int slot = 0; slot < 12; ++slot) {
				int value = this.appearance[slot];
				int[] models = value >= 256 && value < 512 ? KitDefinition.get(value - 256).models : null;
				for (int index = 0; models != null && index < models.length; ++index) {
					Model part = Model.loadModel(GraphicsHelper.cacheHandle, models[index], 0);
					if (part == null) {
						return null;
					}
					parts.add(part);
				}
			}
			Model merged = new Model(parts.toArray(new Model[0]), parts.size());
			for (int color = 0; color < 5; ++color) {
				short[] choices = KitDefinition.COLORS[color];
				if (this.appearance[12 + color] < choices.length) {
					merged.replaceFaceColor(choices[0], choices[this.appearance[12 + color]]);
				}
			}
			model = merged.buildRenderModel(64, 850, -30, -50, -30);
			model.calculateBounds();
			modelCache.put(model, key);
		}
		this.modelHeight = (model.maxHeight * 762597167) * -1562166365;
		return model;
	}

	/**
	 * Reads the appearance block (see the class comment) from the start of its buffer.
	 */
	final void decodeAppearance(ByteBuffer buffer, int guard) {
		// the block's own buffer, read again from its start when the player comes back into view
		buffer.offset = 0;
		int gender = buffer.readUnsignedByte(0);
		this.skullIcon = buffer.readByte(0) * 499063383;
		this.prayerIcon = buffer.readByte(0) * 2104670903;
		int[] appearance = new int[18];
		for (int slot = 0; slot < 12; ++slot) {
			int first = buffer.readUnsignedByte(0);
			appearance[slot] = first == 0 ? 0 : (first << 8) + buffer.readUnsignedByte(0);
		}
		for (int colour = 0; colour < 5; ++colour) {
			appearance[12 + colour] = buffer.readUnsignedByte(0);
		}
		appearance[17] = gender;
		int[] animations = new int[7];
		for (int animation = 0; animation < 7; ++animation) {
			animations[animation] = buffer.readUnsignedShort(0);
			if (animations[animation] == 65535) {
				animations[animation] = -1;
			}
		}
		this.idleAnimation = animations[0] * 619925559;
		this.turnLeftAnimation = animations[1] * -1338506029;
		this.turnRightAnimation = animations[2] * -502132831;
		this.walkAnimation = animations[3] * -1436159709;
		this.walkBackAnimation = animations[4] * 367725123;
		this.walkLeftAnimation = animations[5] * -1843346625;
		this.walkRightAnimation = animations[6] * 614628519;
		this.username = new EntryLookup(buffer.readString(0), ObjectSlot.loader);
		this.combatLevel = buffer.readUnsignedByte(0) * 1104137769;
		this.team = buffer.readUnsignedByte(0) * -1141609895;
		this.hidden = buffer.readUnsignedByte(0) == 1;
		this.appearance = appearance;
		if (this == Client.players[Client.localPlayerIndex * -191538519]) {
			// the look the client package's character interfaces edit and preview
			Client.localAppearance.applyAppearance(Arrays.copyOf(appearance, 12), Arrays.copyOfRange(appearance, 12, 17), gender == 1, -1, 0);
		}
	}

	/**
	 * Marks the root of the widget for redraw.
	 */
	static void invalidateWidget(Widget widget, int guard) {
		if (widget != null && widget.rootIndex * 2038028525 >= 0 && widget.rootIndex * 2038028525 < Client.rootWidgetsChanged.length) {
			Client.rootWidgetsChanged[widget.rootIndex * 2038028525] = true;
		}
	}

	/**
	 * Closes the active overlay interface.
	 */
	static void closeOverlay(ScriptCounters overlay, int guard) {
		NodeActions.closeInterface(overlay, true, 1823157176);
	}
}
