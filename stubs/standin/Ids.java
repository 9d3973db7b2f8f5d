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
	/** The bonds that client.BondPouchInterface shows by these ids: tradeable, and the credit bond. */
	static final int ITEM_BOND = 13190;
	static final int ITEM_CREDIT_BOND = 13191;
	/** The trophies the collection log lists (Community.collectionLog), TROPHIES of them from ITEM_TROPHY up. */
	static final int ITEM_TROPHY = 100;
	static final int TROPHIES = 30;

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
	static final int MODEL_BOND = 2012;

	/** Floor definitions: the underlay most tiles have, and the overlays of the paths and the room's roof. */
	static final int UNDERLAY_GRASS = 1;
	static final int OVERLAY_PATH = 1;
	static final int OVERLAY_ROOF = 2;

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
	/** A tree by the spawn whose leaves rustle (its ambient sound, SOUND_LEAVES), config group 6. */
	static final int LOC_RUSTLING_TREE = 6;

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

	/** The sounds (archive 4, SoundContent) a door makes and a hit in a fight makes. */
	static final int SOUND_DOOR = 1;
	static final int SOUND_HIT = 2;
	/** The sound LOC_RUSTLING_TREE plays over and over while a player is within 3 tiles of it. */
	static final int SOUND_LEAVES = 3;

	/** The music track (archive 6, SoundContent) played from the login on. */
	static final int MUSIC_TRACK = 1;

	/** The interface group (archive 3) that fills the game screen; it holds the 3D viewport. */
	static final int ROOT_INTERFACE = 10;

	/**
	 * Children of the root interface (its widget ids are ROOT_INTERFACE << 16 | child): the
	 * viewport, the chat box, the minimap and the compass; then, in tab order, one side-panel
	 * container per tab (the server opens the tab's group in it at login, and the tab buttons show
	 * one and hide the others), and the tab buttons.
	 */
	static final int ROOT_VIEWPORT = 1;
	static final int ROOT_CHAT = 2;
	static final int ROOT_MINIMAP = 3;
	static final int ROOT_COMPASS = 4;
	static final int ROOT_SIDE_PANELS = 6;
	static final int ROOT_TAB_BUTTONS = 14;
	/**
	 * More children of the root, after the chat box's: the frame rate and memory (content type
	 * 1336, shown while ::displayfps is on), the button that opens the world map, and the
	 * container over the viewport that the world map's group (WORLD_MAP) opens in, modal.
	 */
	static final int ROOT_FPS = 24;
	static final int ROOT_MAP_BUTTON = 25;
	static final int ROOT_MODAL = 26;
	static final int WORLD_MAP = 19;
	/**
	 * The groups the client package builds over or restyles (client.BondPouchInterface,
	 * client.GrimTheme), which open in ROOT_MODAL too: the bond pouch (its children the client's
	 * own), the trade screen (the client adds its pouch button and drawer, children 50 to 55) and
	 * the skill guide.
	 */
	static final int BOND_POUCH = 65;
	static final int TRADE = 335;
	static final int SKILL_GUIDE = 214;
	/**
	 * The character design interface (client.ViewportHud.CHARACTER_DESIGN, which lays it out
	 * through client.SkinToneInterface.prepareDesignWidget), opened in ROOT_MODAL by ::design; and
	 * the tutorial stage varp that prepareDesignWidget reads (1 to 999 the tutorial's layout).
	 */
	static final int CHARACTER_DESIGN = 30;
	static final int VARP_TUTORIAL = 281;

	/** The side tabs' interface groups, in tab order. */
	static final int TAB_INVENTORY = 11;
	static final int TAB_SKILLS = 12;
	static final int TAB_EQUIPMENT = 13;
	static final int TAB_PRAYER = 14;
	static final int TAB_FRIENDS = 15;
	static final int TAB_IGNORE = 16;
	static final int TAB_SETTINGS = 17;
	static final int TAB_LOGOUT = 18;
	static final int[] TABS = {TAB_INVENTORY, TAB_SKILLS, TAB_EQUIPMENT, TAB_PRAYER, TAB_FRIENDS, TAB_IGNORE, TAB_SETTINGS, TAB_LOGOUT};

	/**
	 * Children and ids inside the tabs: the item grid of the inventory (child 1 of TAB_INVENTORY,
	 * inventory id 0) and of the equipment (child 1 of TAB_EQUIPMENT, inventory id 1); the skills'
	 * level texts (child 1 + skill of TAB_SKILLS, skills 0 to SKILL_COUNT - 1); the logout button
	 * (child 1 of TAB_LOGOUT).
	 */
	static final int ITEM_GRID = 1;
	static final int INVENTORY = 0;
	static final int EQUIPMENT = 1;
	static final int SKILL_TEXTS = 1;
	static final int SKILL_COUNT = 8;
	static final int LOGOUT_BUTTON = 1;

	/**
	 * The toggles (button type 4: a click sets the varp to 1 - its value and sends the widget id):
	 * in TAB_SETTINGS child TOGGLES runs on VARP_RUN and child TOGGLES + 1 hides the roofs on
	 * VARP_ROOFS. In TAB_PRAYER child TOGGLES + p is prayer p on VARP_PRAYERS + p, p below
	 * PRAYER_COUNT (the client's prayer layout, client.PluginManager.applyPrayerLayout, takes
	 * children 4 to 32), after the settings' varps: a scripted widget whose Activate the server
	 * answers by setting the varp. The varps are below 2000, the size of the
	 * client's varp table.
	 */
	static final int TOGGLES = 4;
	static final int VARP_RUN = 1;
	static final int VARP_ROOFS = 2;
	static final int VARP_PRAYERS = 12;
	static final int PRAYER_COUNT = 29;
	/**
	 * The settings tab's levels below its toggles (unnamed.Options: the client keeps these and
	 * the roofs' varp itself, the server neither keeps nor sends them), each set by a row of
	 * select buttons: the brightness and the music, sound effect and area sound volumes (0 to
	 * 3), and the screen mode (0 fixed, 2 resizable).
	 */
	static final int VARP_BRIGHTNESS = 7;
	static final int VARP_MUSIC = 8;
	static final int VARP_EFFECTS = 9;
	static final int VARP_AREA_SOUNDS = 10;
	static final int VARP_SCREEN = 11;

	/**
	 * The fonts' groups in the sprite archive (8) and the font-metrics archive (13), the ids a
	 * widget's font is given by, those the client package's widgets name; ArtContent's named sprite
	 * groups follow them.
	 */
	static final int FONT_SMALL = 494;
	static final int FONT_REGULAR = 495;
	static final int FONT_BOLD = 496;
}
