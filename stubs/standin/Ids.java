/*
 * Part of the stand-in game server (this project lacks the real one): the ids that its cache
 * content and its world share, so that the map, the definitions and the sessions agree.
 */
package standin;

final class Ids {
	/** The tile a player logs in on (plane 0): region 50,50, its map square 49..51 by 49..51. */
	static final int SPAWN_X = 3232;
	static final int SPAWN_Y = 3232;
	static final int REGION_MIN = 49;
	static final int REGION_MAX = 51;

	/** Location (scenery) definitions, config group 6. */
	static final int LOC_TREE = 1;
	static final int LOC_ROCK = 2;
	static final int LOC_WALL = 3;
	static final int LOC_DOOR = 4;

	/** NPC definitions, config group 9: two that walk about near the spawn. */
	static final int NPC_MAN = 1;
	static final int NPC_GOBLIN = 2;

	/** Item definitions, config group 10. */
	static final int ITEM_COINS = 1;
	static final int ITEM_DAGGER = 2;

	/**
	 * Models (archive 7, group id, file 0) of the locations, NPCs and items: ConfigContent's, 2000
	 * up (KitContent's are 1000 up).
	 */
	static final int MODEL_TREE = 2000;
	static final int MODEL_ROCK = 2001;
	static final int MODEL_WALL = 2002;
	static final int MODEL_DOOR = 2003;
	static final int MODEL_MAN_BODY = 2004;
	static final int MODEL_MAN_HEAD = 2005;
	static final int MODEL_GOBLIN = 2006;
	static final int MODEL_COINS = 2007;
	static final int MODEL_DAGGER = 2008;
	static final int MODEL_HIT_FLASH = 2009;
	static final int MODEL_STONE = 2010;
	static final int MODEL_DOOR_OPEN = 2011;

	/** Floor definitions: the underlay most tiles have, and the overlay of the paths. */
	static final int UNDERLAY_GRASS = 1;
	static final int OVERLAY_PATH = 1;

	/**
	 * Body kit definitions, config group 3 (KitContent): a male's kits for body parts 0 to 6 (head
	 * and hair, jaw, torso, arms, hands, legs, feet) have ids KIT_HEAD to KIT_HEAD + 6.
	 */
	static final int KIT_HEAD = 0;

	/**
	 * The 12 equipment values of the appearance block a player is sent with (Actor2.decodeAppearance:
	 * 256 + body kit id for a body part, 512 + item id for a worn item, 0 for an empty slot): a male
	 * wearing nothing, each body part's kit in the slot of its number (the client merges every
	 * slot's models alike and maps no slot to a body part); slots 7 to 11 are empty.
	 */
	static final int[] PLAYER_LOOK = {256 + KIT_HEAD, 257 + KIT_HEAD, 258 + KIT_HEAD, 259 + KIT_HEAD, 260 + KIT_HEAD,
			261 + KIT_HEAD, 262 + KIT_HEAD, 0, 0, 0, 0, 0};

	/** The open door a door turns into (and back), config group 6. */
	static final int LOC_DOOR_OPEN = 5;

	/** The health bar and hitsplat definitions the NPC update blocks name (config groups). */
	static final int HEALTH_BAR = 0;
	static final int HITSPLAT = 0;

	/** Graphic (spot animation) definitions: the flash on a hit, the goblin's thrown stone. */
	static final int GRAPHIC_HIT = 1;
	static final int GRAPHIC_STONE = 2;

	/**
	 * The sequence (config group 12) the graphics play: frame FRAME_STILL (its group in archive 0,
	 * file 0) held for 30 cycles, a frame that moves nothing of skeleton FRAME_STILL (archive 1).
	 */
	static final int SEQ_GRAPHIC = 1;
	static final int FRAME_STILL = 0;

	/** The sound a door makes (archive 4; the sound itself comes with the audio work). */
	static final int SOUND_DOOR = 1;

	/** The interface group (archive 3) that fills the game screen; it holds the 3D viewport. */
	static final int ROOT_INTERFACE = 10;

	/**
	 * The fonts' groups in the sprite archive (8) and the font-metrics archive (13), the ids a
	 * widget's font is given by; ArtContent's named sprite groups follow them.
	 */
	static final int FONT_SMALL = 100;
	static final int FONT_REGULAR = 101;
	static final int FONT_BOLD = 102;
}
