/*
 * Part of the stand-in game server (this project lacks the real one): the game screen's
 * interfaces of its cache. Archive 3 holds one group per interface, a file per child (its widget
 * id is group << 16 | child), in the plain and extended formats of unnamed.Widget; archive 12 the
 * client script the tab buttons run (unnamed.Script); archive 8 the sprites the widgets name, one
 * named group each (a widget's sprite id is the group id, unnamed.Widget.loadSprite).
 *
 * Ids.ROOT_INTERFACE is the fixed 765 by 503 frame: the layer (0); the 3D viewport (content type
 * 1337) at 4,4 512 by 334; the chat box (a container with its background, child 22, and its lines,
 * child 23, ChatContent's) below it; the minimap (content 1338) and the compass (1339) at the top
 * right, whose sprites are the round masks they are drawn inside; the side panel area at PANEL_X,
 * PANEL_Y (its background, child 5) with one scripted container per tab stacked on it (only the
 * inventory's shown at first), and the tab buttons, scripted sprites in a row of four above and
 * below the panels. Each button's onClick runs SCRIPT_TAB with its tab, which hides every panel and
 * dims every button (ops 2102 and 2107), then shows its own panel and button. Each tab of Ids.TABS
 * is a plain group whose layer (child 0) has the side panel's size; the server opens it in its
 * container. The friends and ignore tabs list the names (ChatContent) above the buttons that open
 * the chat box's prompts. The settings tab has rows of select buttons below its toggles, one row
 * per level Ids' settings varps hold.
 *
 * The root also holds the frame rate (content type 1336) over the viewport's top right, the World
 * map button below the compass, and the container over the viewport that the world map's group
 * (Ids.WORLD_MAP) opens in: the layer, its background and title, the map (a scripted container,
 * which the client lets the pointer drag, of content type 1400) and a Close button (type 3).
 *
 * The prayer tab's prayers are scripted sprites in a grid of 5 columns (prayer). The groups the client package
 * builds over or restyles open in that container too: the bond pouch (Ids.BOND_POUCH, only its
 * layer: client.BondPouchInterface makes its children), a trade screen (Ids.TRADE: the offers'
 * grids and a Close button; the client adds the pouch's children 50 to 55), the skill guide
 * (skillGuide) and the character design, which the client lays out (characterDesign).
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class InterfaceContent {
	private static final int SPRITES = 8;
	private static final int INTERFACES = 3;
	private static final int SCRIPTS = 12;
	/** The client script a tab button runs with its tab (an int argument). */
	private static final int SCRIPT_TAB = 1;
	/** The scripts that show prayer p's sprite for its varp, p from 0 (after the chat box's). */
	private static final int SCRIPT_PRAYERS = 30;

	/** The side panel area in the root, the size of every tab's layer. */
	private static final int PANEL_X = 547;
	private static final int PANEL_Y = 205;
	private static final int PANEL_WIDTH = 190;
	private static final int PANEL_HEIGHT = 261;
	private static final int TAB_WIDTH = 46;
	private static final int TAB_HEIGHT = 36;
	/** The transparency of the buttons of the tabs not shown. */
	private static final int DIMMED = 150;
	private static final int CHAT_BACKGROUND = 22;
	private static final int CHAT_LINES = 23;
	private static final String[] TAB_LABELS = {"Items", "Skills", "Worn", "Pray", "Friend", "Ignore", "Opts", "Exit"};
	/** The prayer tab's grid: 5 columns of cells 37 apart from 8, 8 (client.PluginManager.applyPrayerLayout's). */
	private static final int PRAYER_CELL = 37;
	private static final String[] GUIDE_CATEGORIES = {"Weapons", "Armour", "Shields", "Two-handed", "Ranged", "Magic", "Prayer", "Capes",
			"Rings", "Special"};
	/** The character design's rows: the first one's y and the distance between rows. */
	private static final int DESIGN_ROWS = 70;
	private static final int DESIGN_ROW = 34;
	/** The settings tab's rows of levels 0 to 3, and their varps. */
	private static final String[] LEVELS = {"Brightness", "Music", "Effects", "Ambient"};
	private static final int[] LEVEL_VARPS = {Ids.VARP_BRIGHTNESS, Ids.VARP_MUSIC, Ids.VARP_EFFECTS, Ids.VARP_AREA_SOUNDS};

	/** Script opcodes (unnamed.NumericOps, ArrayOps, ScriptUtil's 4000): push, load, return, get var, sprite, hide, transparency, add. */
	private static final int PUSH_INT = 0;
	private static final int LOAD_INT = 9;
	private static final int RETURN = 16;
	private static final int GET_VAR = 17;
	private static final int SET_SPRITE = 1109;
	private static final int SET_HIDDEN = 2102;
	private static final int SET_TRANSPARENCY = 2107;
	private static final int ADD = 4000;

	private static final int TEXT = 0xff981f;
	private static final int TITLE = 0xffffff;
	private static final int OFF = 0x9f9f9f;
	private static final int ON = 0x20e020;
	/** Item grid settings: bit 30 the items' own options, bit 31 Use (unnamed.ItemFlags, UseFlags). */
	private static final int ITEM_OPTIONS = 1 << 30 | 1 << 31;

	static void build(CacheBuilder cache) {
		int minimap = cache.named(SPRITES, "minimap_mask", ArtContent.sheet(disc(152)));
		int compass = cache.named(SPRITES, "compass_mask", ArtContent.sheet(disc(33)));
		int button = cache.named(SPRITES, "button", ArtContent.sheet(art(160, 36, "")));
		int mapButton = cache.named(SPRITES, "map_button", ArtContent.sheet(art(36, 24, "Map")));
		int close = cache.named(SPRITES, "close_button", ArtContent.sheet(art(60, 22, "Close")));

		byte[][] root = new byte[Ids.ROOT_MODAL + 1][];
		root[0] = container(0, 0, 0, 765, 503, -1);
		root[Ids.ROOT_VIEWPORT] = container(1337, 4, 4, 512, 334, 0);
		root[Ids.ROOT_CHAT] = container(0, 0, 342, 519, 140, 0);
		root[CHAT_BACKGROUND] = plain(3, 0, 0, 0, 519, 140, Ids.ROOT_CHAT, -1, rect(0xc0b090), null, 0);
		// the input line goes under the lines (unnamed.ChatBox)
		root[CHAT_LINES] = ChatContent.lines(8, 4, 503, 112, Ids.ROOT_CHAT, 0, true, ChatContent.ON_CHAT, ChatContent.SCRIPT_CHAT);
		// the disc is the mask the map is drawn in and, as the alternate sprite, the one a click must hit (Cache.sendPlacement)
		root[Ids.ROOT_MINIMAP] = plain(5, 1338, 580, 8, 152, 152, 0, -1, new Out().writeInt(minimap).writeInt(minimap), null, 0);
		root[Ids.ROOT_COMPASS] = plain(5, 1339, 545, 6, 33, 33, 0, -1, sprite(compass), null, 0);
		root[5] = plain(3, 0, PANEL_X, PANEL_Y, PANEL_WIDTH, PANEL_HEIGHT, 0, -1, rect(0x3e3529), null, 0);
		for (int tab = 0; tab < Ids.TABS.length; ++tab) {
			String name = TAB_LABELS[tab];
			int icon = cache.named(SPRITES, "tab_" + name.toLowerCase(), ArtContent.sheet(art(TAB_WIDTH, TAB_HEIGHT, name)));
			root[Ids.ROOT_SIDE_PANELS + tab] = scripted(0, 0, PANEL_X, PANEL_Y, PANEL_WIDTH, PANEL_HEIGHT, tab != 0,
					new Out().writeShort(0).writeShort(0).writeByte(0), "");
			Out sprite = new Out().writeInt(icon).writeShort(0).writeByte(0).writeByte(tab == 0 ? 0 : DIMMED).writeByte(0).writeInt(0);
			int y = tab < 4 ? PANEL_Y - TAB_HEIGHT - 1 : PANEL_Y + PANEL_HEIGHT + 1;
			root[Ids.ROOT_TAB_BUTTONS + tab] = scripted(5, 0, PANEL_X + tab % 4 * 48, y, TAB_WIDTH, TAB_HEIGHT, false, sprite, name, SCRIPT_TAB, tab);
		}
		root[Ids.ROOT_FPS] = container(1336, 4, 4, 508, 40, 0);
		root[Ids.ROOT_MAP_BUTTON] = plain(5, 0, 541, 130, 36, 24, 0, -1, sprite(mapButton), "World map", 0);
		root[Ids.ROOT_MODAL] = container(0, 4, 4, 512, 334, 0);
		files(cache, Ids.ROOT_INTERFACE, root);
		files(cache, Ids.WORLD_MAP, container(0, 0, 0, 512, 334, -1), plain(3, 0, 0, 0, 512, 334, 0, -1, rect(0x3e3529), null, 0),
				text(0, 3, 512, 22, -1, Ids.FONT_BOLD, "World map", "", TITLE, 0, null),
				scripted(0, 1400, 6, 28, 500, 300, false, new Out().writeShort(0).writeShort(0).writeByte(0), ""),
				plain(5, 3, 0, 446, 3, 60, 22, 0, -1, 0, sprite(close), null, 0));
		tabScript(cache);
		ChatContent.build(cache);

		files(cache, Ids.TAB_INVENTORY, layer(), grid(16, 6, 4, 7, 10, 4, ITEM_OPTIONS));
		byte[][] skills = new byte[Ids.SKILL_TEXTS + Ids.SKILL_COUNT + 1][];
		skills[0] = layer();
		for (int skill = 0; skill < Ids.SKILL_COUNT; ++skill) {
			skills[Ids.SKILL_TEXTS + skill] = text(10, 36 + skill * 26, 170, 22, -1, Ids.FONT_REGULAR, "", "", TEXT, 0, "View guide");
		}
		skills[skills.length - 1] = title("Skills");
		files(cache, Ids.TAB_SKILLS, skills);
		files(cache, Ids.TAB_EQUIPMENT, layer(), grid(27, 40, 3, 4, 20, 20, 0, "Remove"), title("Equipment"));
		byte[][] prayer = new byte[Ids.TOGGLES + Ids.PRAYER_COUNT][];
		prayer[0] = layer();
		prayer[1] = text(0, 232, PANEL_WIDTH, 24, -1, Ids.FONT_BOLD, "Prayer", "", TITLE, 0, null);
		prayer[2] = plain(3, 0, 4, 4, 182, 226, 0, -1, rect(0x2e261c), null, 0);
		prayer[3] = plain(3, 0, 4, 4, 182, 226, 0, -1, new Out().writeByte(0).writeInt(0x8a7450).writeInt(0).writeInt(0).writeInt(0), null, 0);
		for (int p = 0; p < Ids.PRAYER_COUNT; ++p) {
			prayer[Ids.TOGGLES + p] = prayer(cache, p);
		}
		files(cache, Ids.TAB_PRAYER, prayer);
		files(cache, Ids.TAB_FRIENDS, layer(), title("Friends"), list(112, ChatContent.ON_FRIEND, ChatContent.SCRIPT_FRIENDS),
				button(150, button, "Add friend", ChatContent.ADD_FRIEND), label(150, "Add Friend"),
				button(187, button, "Delete friend", ChatContent.DELETE_FRIEND), label(187, "Delete Friend"),
				button(224, button, "Message friend", ChatContent.MESSAGE), label(224, "Message"));
		files(cache, Ids.TAB_IGNORE, layer(), title("Ignore"), list(150, ChatContent.ON_IGNORE, ChatContent.SCRIPT_IGNORE),
				button(187, button, "Add name", ChatContent.ADD_IGNORE), label(187, "Add Name"),
				button(224, button, "Delete name", ChatContent.DELETE_IGNORE), label(224, "Delete Name"));
		// the screen mode's buttons before the toggles, at Ids.TOGGLES
		List<byte[]> settings = new ArrayList<>(Arrays.asList(layer(), title("Settings"),
				select(82, 184, 46, Ids.VARP_SCREEN, 0, "Fixed", "Fixed screen"), select(130, 184, 56, Ids.VARP_SCREEN, 2, "Resizable", "Resizable screen"),
				text(10, 40, 170, 24, Ids.VARP_RUN, Ids.FONT_REGULAR, "Run: off", "Run: on", OFF, ON, "Toggle run"),
				text(10, 68, 170, 24, Ids.VARP_ROOFS, Ids.FONT_REGULAR, "Hide roofs: off", "Hide roofs: on", OFF, ON, "Toggle roofs")));
		for (int row = 0; row < LEVELS.length; ++row) {
			int y = 96 + row * 22;
			settings.add(text(4, y, 76, 20, -1, Ids.FONT_REGULAR, LEVELS[row], "", TEXT, 0, null));
			for (int level = 0; level < 4; ++level) {
				settings.add(select(82 + level * 26, y, 24, LEVEL_VARPS[row], level, String.valueOf(level), LEVELS[row] + " " + level));
			}
		}
		settings.add(text(4, 184, 76, 20, -1, Ids.FONT_REGULAR, "Screen", "", TEXT, 0, null));
		files(cache, Ids.TAB_SETTINGS, settings.toArray(new byte[0][]));
		files(cache, Ids.TAB_LOGOUT, layer(), button(110, button, "Logout"), label(110, "Click here to logout"));
		files(cache, Ids.BOND_POUCH, container(0, 36, 32, 440, 270, -1));
		files(cache, Ids.TRADE, container(0, 0, 0, 512, 334, -1), plain(3, 0, 0, 0, 512, 334, 0, -1, rect(0x3e3529), null, 0),
				text(0, 6, 512, 22, -1, Ids.FONT_BOLD, "Trading with: nobody", "", TITLE, 0, null),
				text(14, 34, 230, 20, -1, Ids.FONT_REGULAR, "Your offer", "", TEXT, 0, null),
				text(268, 34, 230, 20, -1, Ids.FONT_REGULAR, "Their offer", "", TEXT, 0, null),
				grid(14, 56, 4, 3, 20, 8, 0), grid(268, 56, 4, 3, 20, 8, 0),
				plain(5, 3, 0, 446, 300, 60, 22, 0, -1, 0, sprite(close), null, 0));
		skillGuide(cache, close);
		characterDesign(cache, close);
	}

	/**
	 * Ids.SKILL_GUIDE as client.GrimTheme lays it out and draws it, every widget at the top level
	 * (no parent) but for the scroll bar's: the root rectangle (0), the backgrounds (1 and 2,
	 * sprites: the theme's backdrops, which it draws its art in place of, so that the category
	 * arrows it draws with the root stay in view; 3 an outline), the title (6) and subtitle (10),
	 * the view (7) over its content (8), the scroll bar (9: a track and a thumb, 26 and 27), the
	 * categories (11 to 24, buttons for as many as GUIDE_CATEGORIES names) and the close button
	 * (25). The texts are Attack's first; Community fills them for the skill clicked.
	 */
	private static void skillGuide(CacheBuilder cache, int close) {
		byte[][] guide = new byte[28][];
		guide[0] = plain(3, 0, 0, 0, 512, 334, -1, -1, rect(0x24211c), null, 0);
		guide[1] = plain(5, 0, 0, 0, 512, 334, -1, -1, sprite(cache.named(SPRITES, "guide_background", ArtContent.sheet(art(512, 334, "")))), null, 0);
		guide[2] = plain(5, 0, 350, 68, 140, 182, -1, -1, sprite(cache.named(SPRITES, "guide_side", ArtContent.sheet(art(140, 182, "")))), null, 0);
		guide[3] = plain(3, 0, 22, 68, 324, 231, -1, -1, new Out().writeByte(0).writeInt(0x593518).writeInt(0).writeInt(0).writeInt(0), null, 0);
		guide[4] = guide[5] = container(0, 0, 0, 0, 0, -1);
		guide[6] = guideText(79, 18, 210, 21, -1, Ids.FONT_BOLD, "Attack", null);
		guide[7] = container(0, 36, 80, 276, 206, -1);
		guide[8] = guideText(0, 0, 276, 200, 7, Ids.FONT_REGULAR, "1  Bronze<br>5  Iron<br>10  Steel<br>20  Mithril<br>30  Adamant<br>40  Rune", null);
		guide[9] = container(0, 316, 80, 16, 206, -1);
		guide[10] = guideText(79, 39, 210, 14, -1, Ids.FONT_SMALL, "Weapons", null);
		for (int i = 0; i < 14; ++i) {
			String name = i < GUIDE_CATEGORIES.length ? GUIDE_CATEGORIES[i] : "";
			guide[11 + i] = guideText(359, 92 + i * 17, 122, 17, -1, Ids.FONT_SMALL, name, name.isEmpty() ? null : "Select");
		}
		guide[25] = plain(5, 3, 0, 470, 16, 23, 23, -1, -1, 0, sprite(close), null, 0);
		guide[26] = plain(3, 0, 0, 0, 16, 206, 9, -1, rect(0x6a5a40), null, 0);
		guide[27] = plain(3, 0, 0, 16, 16, 60, 9, -1, rect(0xc0a070), null, 0);
		files(cache, Ids.SKILL_GUIDE, guide);
	}

	/**
	 * Ids.CHARACTER_DESIGN, which client.SkinToneInterface.prepareDesignWidget lays out: the layer
	 * (0), its background (1), the title (2) and the close button (3); a row per part, its arrows
	 * left and right (4 to 13, content types 314 and 315 for the hair, 316 and 317 the torso, 318
	 * and 319 the legs, 320 and 321 the feet, 322 and 323 the skin), the subtitle (128) and the
	 * parts' names between the arrows (132, a line per row); the children between are empty.
	 */
	private static void characterDesign(CacheBuilder cache, int close) {
		int left = cache.named(SPRITES, "design_left", ArtContent.sheet(art(24, 24, "<")));
		int right = cache.named(SPRITES, "design_right", ArtContent.sheet(art(24, 24, ">")));
		byte[][] design = new byte[133][];
		Arrays.fill(design, container(0, 0, 0, 0, 0, 0));
		design[0] = container(0, 0, 0, 512, 334, -1);
		design[1] = plain(3, 0, 0, 0, 512, 334, 0, -1, rect(0x3e3529), null, 0);
		design[2] = text(0, 6, 512, 22, -1, Ids.FONT_BOLD, "Character design", "", TITLE, 0, null);
		design[3] = plain(5, 3, 0, 446, 300, 60, 22, 0, -1, 0, sprite(close), null, 0);
		for (int row = 0; row < 5; ++row) {
			design[4 + row * 2] = plain(5, 314 + row * 2, 180, DESIGN_ROWS + row * DESIGN_ROW, 24, 24, 0, -1, sprite(left), null, 0);
			design[5 + row * 2] = plain(5, 315 + row * 2, 308, DESIGN_ROWS + row * DESIGN_ROW, 24, 24, 0, -1, sprite(right), null, 0);
		}
		design[128] = text(0, 40, 512, 16, -1, Ids.FONT_SMALL, "Choose the look of each part", "", TEXT, 0, null);
		// centred across, from the top, a line every row: each name sits between its arrows
		design[132] = plain(4, 0, 206, DESIGN_ROWS + 5, 100, 5 * DESIGN_ROW, 0, -1, new Out().writeShort(Ids.FONT_BOLD)
				.writeString("Hair<br>Torso<br>Legs<br>Feet<br>Skin").writeString("").writeByte(DESIGN_ROW).writeByte(1).writeByte(0)
				.writeByte(1).writeInt(TITLE).writeInt(0).writeInt(0).writeInt(0), null, 0);
		files(cache, Ids.CHARACTER_DESIGN, design);
	}

	/**
	 * Centred shadowed text of the skill guide under the parent (-1 for none), a button of the
	 * tooltip when one is given, with a hover colour (TITLE) so that the engine marks it hovered.
	 */
	private static byte[] guideText(int x, int y, int width, int height, int parent, int font, String text, String tooltip) {
		return plain(4, 0, x, y, width, height, parent, -1, textFields(font, text, "", TEXT, 0, tooltip == null ? 0 : TITLE), tooltip, 0);
	}

	/**
	 * SCRIPT_TAB (int argument: the tab): for each tab hides its panel (push 1, push the panel's
	 * id, 2102) and dims its button (push DIMMED, push the button's id, 2107); then shows the
	 * argument's panel and button, their ids the first one's plus the tab (4000 adds).
	 */
	private static void tabScript(CacheBuilder cache) {
		int panels = Ids.ROOT_INTERFACE << 16 | Ids.ROOT_SIDE_PANELS;
		int buttons = Ids.ROOT_INTERFACE << 16 | Ids.ROOT_TAB_BUTTONS;
		Out code = new Out();
		int count = 0;
		for (int tab = 0; tab < Ids.TABS.length; ++tab) {
			count += code(code, PUSH_INT, 1, PUSH_INT, panels + tab, SET_HIDDEN, 0, PUSH_INT, DIMMED, PUSH_INT, buttons + tab, SET_TRANSPARENCY, 0);
		}
		count += code(code, PUSH_INT, 0, PUSH_INT, panels, LOAD_INT, 0, ADD, 0, SET_HIDDEN, 0, PUSH_INT, 0, PUSH_INT, buttons, LOAD_INT, 0, ADD, 0,
				SET_TRANSPARENCY, 0, RETURN, 0);
		// one int local, the argument; no string locals
		byte[] script = new Out().writeShort(count).writeBytes(code.toArray()).writeShort(1).writeShort(0).writeShort(1).writeShort(0).toArray();
		cache.file(SCRIPTS, SCRIPT_TAB, 0, script);
	}

	/**
	 * Prayer p: a scripted sprite (which the client's prayer layout can hide and fade) in the grid,
	 * with its number and one option, Activate (op 1; the settings allow ops 1 to 4, the client
	 * adds its configure mode's). Its var transmit handler, on its varp, runs a script that shows
	 * the sprite after it, the same with a green border, while the varp is 1.
	 */
	private static byte[] prayer(CacheBuilder cache, int p) {
		int size = PRAYER_CELL - 3;
		int off = cache.named(SPRITES, "prayer_" + p, ArtContent.sheet(art(size, size, String.valueOf(p + 1))));
		BufferedImage on = art(size, size, String.valueOf(p + 1));
		Graphics2D g = on.createGraphics();
		g.setColor(new Color(ON));
		g.drawRect(0, 0, size - 1, size - 1);
		g.drawRect(1, 1, size - 3, size - 3);
		cache.named(SPRITES, "prayer_" + p + "_on", ArtContent.sheet(on));
		Out code = new Out();
		int count = code(code, GET_VAR, Ids.VARP_PRAYERS + p, PUSH_INT, off, ADD, 0, SET_SPRITE, 0, RETURN, 0);
		cache.file(SCRIPTS, SCRIPT_PRAYERS + p, 0, new Out().writeShort(count).writeBytes(code.toArray()).writeBytes(new byte[8]).toArray());
		Out out = new Out().writeByte(255).writeByte(5).writeShort(0).writeShort(8 + p % 5 * PRAYER_CELL).writeShort(8 + p / 5 * PRAYER_CELL)
				.writeShort(size).writeShort(size).writeShort(0).writeByte(0).writeInt(off).writeShort(0).writeByte(0).writeByte(0).writeByte(0)
				.writeInt(0).writeInt(0b11110).writeString("Prayer " + (p + 1)).writeByte(1).writeString("Activate");
		// five handlers none, onVarTransmit the script, thirteen none; the var trigger list the varp, no others
		return out.writeBytes(new byte[5]).writeByte(1).writeByte(0).writeInt(SCRIPT_PRAYERS + p).writeBytes(new byte[13])
				.writeByte(1).writeInt(Ids.VARP_PRAYERS + p).writeBytes(new byte[2]).toArray();
	}

	/** Writes the opcode, operand pairs; returns their count. */
	private static int code(Out out, int... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			out.writeShort(pairs[i]).writeInt(pairs[i + 1]);
		}
		return pairs.length / 2;
	}

	private static void files(CacheBuilder cache, int group, byte[]... files) {
		for (int file = 0; file < files.length; ++file) {
			cache.file(INTERFACES, group, file, files[file]);
		}
	}

	/**
	 * A plain widget: its type, content type, position and size, its parent file (-1 for none),
	 * the varp it is active on holding 1 (-1 for none), the type's fields, and a tooltip for a
	 * button (type 4, a toggle of the varp between 0 and 1, with a varp; else type 1), null for
	 * none; no transparency and no actions.
	 */
	private static byte[] plain(int type, int content, int x, int y, int width, int height, int parent, int varp, Out fields,
			String tooltip, int settings) {
		return plain(type, tooltip == null ? 0 : varp >= 0 ? 4 : 1, content, x, y, width, height, parent, varp, 1, fields, tooltip, settings);
	}

	/** A plain widget of the button type (1, 4, 5 and 6 with a tooltip), active while the varp holds the value. */
	private static byte[] plain(int type, int button, int content, int x, int y, int width, int height, int parent, int varp, int value,
			Out fields, String tooltip, int settings) {
		Out out = new Out().writeByte(type).writeByte(button).writeShort(content).writeShort(x).writeShort(y)
				.writeShort(width).writeShort(height).writeByte(0).writeShort(parent & 0xffff).writeShort(varp & 0xffff).writeInt(value)
				.writeBytes(fields.toArray());
		if (tooltip != null) {
			out.writeString(tooltip);
		}
		return out.writeByte(0).writeInt(settings).toArray();
	}

	/** A plain container, shown, with no scrolling. */
	private static byte[] container(int content, int x, int y, int width, int height, int parent) {
		return plain(0, content, x, y, width, height, parent, -1, new Out().writeShort(0).writeByte(0), null, 0);
	}

	/** A tab's layer, child 0: the side panel's size. */
	private static byte[] layer() {
		return container(0, 0, 0, PANEL_WIDTH, PANEL_HEIGHT, -1);
	}

	/** A filled rectangle of the colour. */
	private static Out rect(int color) {
		return new Out().writeByte(1).writeInt(color).writeInt(0).writeInt(0).writeInt(0);
	}

	/** Centred shadowed text in the layer, the active text and colour while the varp holds 1. */
	private static byte[] text(int x, int y, int width, int height, int varp, int font, String text, String active, int color, int activeColor,
			String tooltip) {
		return plain(4, 0, x, y, width, height, 0, varp, textFields(font, text, active, color, activeColor), tooltip, 0);
	}

	private static Out textFields(int font, String text, String active, int color, int activeColor) {
		return textFields(font, text, active, color, activeColor, 0);
	}

	/** Text fields with a hover colour (0 for none). */
	private static Out textFields(int font, String text, String active, int color, int activeColor, int hoverColor) {
		return new Out().writeShort(font).writeString(text).writeString(active).writeByte(0).writeByte(1).writeByte(1).writeByte(1)
				.writeInt(color).writeInt(activeColor).writeInt(hoverColor).writeInt(0);
	}

	/** A select button (type 5: sets the varp to the value) of small centred text, its colour ON while the varp holds the value. */
	private static byte[] select(int x, int y, int width, int varp, int value, String text, String tooltip) {
		return plain(4, 5, 0, x, y, width, 20, 0, varp, value, textFields(Ids.FONT_SMALL, text, "", OFF, ON), tooltip, 0);
	}

	/** A button (type 1: its tooltip is the menu option) of the button sprite, 160 by 36 at y in the layer. */
	private static byte[] button(int y, int sprite, String tooltip) {
		return button(y, sprite, tooltip, 0);
	}

	/** The button of a content type: one the client gives a prompt of the chat box (ChatContent), 0 none. */
	private static byte[] button(int y, int sprite, String tooltip, int content) {
		return plain(5, content, 15, y, 160, 36, 0, -1, sprite(sprite), tooltip, 0);
	}

	/** The label drawn over the button at y. */
	private static byte[] label(int y, String label) {
		return text(15, y, 160, 36, -1, Ids.FONT_REGULAR, label, "", TEXT, 0, null);
	}

	/** A plain sprite's fields: the sprite, no alternate one. */
	private static Out sprite(int id) {
		return new Out().writeInt(id).writeInt(-1);
	}

	private static byte[] title(String title) {
		return text(0, 4, PANEL_WIDTH, 24, -1, Ids.FONT_BOLD, title, "", TITLE, 0, null);
	}

	/** The friends' or ignored names, left at the top, that the handler's script fills (ChatContent). */
	private static byte[] list(int height, int handler, int script) {
		return ChatContent.lines(10, 32, 170, height, 0, TEXT, false, handler, script);
	}

	/**
	 * An item grid in the layer, its size in cells (unnamed.Widget.decode: width columns, height
	 * rows) with the padding between them, and an offset and no background sprite for each of
	 * its first 20 slots, as many as the client reads.
	 */
	private static byte[] grid(int x, int y, int columns, int rows, int paddingX, int paddingY, int settings, String... actions) {
		int slots = Math.min(20, columns * rows);
		Out fields = new Out().writeByte(paddingX).writeByte(paddingY).writeByte(slots);
		for (int slot = 0; slot < slots; ++slot) {
			fields.writeShort(0).writeShort(0).writeInt(-1);
		}
		for (int action = 0; action < 5; ++action) {
			fields.writeString(action < actions.length ? actions[action] : "");
		}
		return plain(2, 0, x, y, columns, rows, 0, -1, fields, null, settings);
	}

	/**
	 * An extended (scripted) widget, a child of its group's layer: type, content type, position,
	 * size, hidden, the type's fields, its name, and the onClick handler's values (none when empty).
	 */
	private static byte[] scripted(int type, int content, int x, int y, int width, int height, boolean hidden, Out fields, String name,
			int... onClick) {
		Out out = new Out().writeByte(255).writeByte(type).writeShort(content).writeShort(x).writeShort(y).writeShort(width).writeShort(height)
				.writeShort(0).writeByte(hidden ? 1 : 0).writeBytes(fields.toArray()).writeInt(0).writeString(name).writeByte(0);
		out.writeByte(onClick.length);
		for (int value : onClick) {
			out.writeByte(0).writeInt(value);
		}
		// the other 18 handlers and the 3 trigger lists: none
		return out.writeBytes(new byte[21]).toArray();
	}

	/** A sprite the size of the widgets that use it: a border round a fill, the label centred. */
	private static BufferedImage art(int width, int height, String label) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x8a7450));
		g.fillRect(0, 0, width, height);
		g.setColor(new Color(0x3a2e20));
		g.fillRect(1, 1, width - 2, height - 2);
		g.setColor(new Color(0xd0c0a0));
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 11));
		FontMetrics metrics = g.getFontMetrics();
		g.drawString(label, (width - metrics.stringWidth(label)) / 2, (height + metrics.getAscent() - metrics.getDescent()) / 2);
		return image;
	}

	/** A round mask touching each side of the size by size box (any colour but 0, which is transparent). */
	private static BufferedImage disc(int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		double radius = size / 2.0;
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				if (Math.hypot(x + 0.5 - radius, y + 0.5 - radius) <= radius) {
					image.setRGB(x, y, 0x202020);
				}
			}
		}
		return image;
	}
}
