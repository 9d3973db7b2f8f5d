/*
 * An interface component: one file of a group of the interface archive, decoded once and kept in
 * ObjectTable.groups[group][file]. Its id is group << 16 | file. Containers (type 0) hold others
 * by parentId; the other types draw an inventory grid (2), a rectangle (3), text (4), a sprite
 * (5), a model (6), item text (7), a tooltip box (8) or a line (9). Sprites, fonts and models are
 * loaded on first use and kept in the static caches. Most int fields are stored encoded: each is
 * read times the factor the interface code uses and stored times its inverse.
 *
 * The file layout, all big-endian (s16/s32 are signed, u16 65535 means -1 where a field may be
 * absent):
 *   plain (decode): u8 type, u8 buttonType, u16 contentType, s16 x, s16 y, u16 width, u16 height,
 *     u8 transparency, u16 parent file, u16 active var, s32 active value; then by type: 0: u16 scrollHeight, u8 hidden;
 *     2: u8 paddingX, u8 paddingY, u8 count, count * (s16 x, s16 y, s32 sprite), 5 strings, the
 *     options every slot's item gets (empty for none);
 *     3: u8 filled; 1, 4, 7, 8: u16 font, string text, string activeText, u8 line height,
 *     u8 x alignment, u8 y alignment, u8 shadowed; 3, 4, 7: s32 color, s32 activeColor,
 *     s32 hoverColor, s32 activeHoverColor; 5: s32 sprite, s32 alternate sprite;
 *     6: u16 model, u16 zoom, u16 angle x, u16 angle y, u16 animation, u16 active animation;
 *     9: u8 line width, s32 color. Then for button type 2: string spellName, string targetText;
 *     for button types 1, 4, 5 and 6: string tooltip; then u8 action count and the action
 *     strings, and last s32 settings.
 *   extended (decodeExtended, first byte -1): byte -1, u8 type, u16 contentType, s16 x, s16 y,
 *     u16 width, u16 height, u16 parent file, u8 hidden; then by type: 0: u16 scrollWidth,
 *     u16 scrollHeight, u8 noClickThrough; 3: s32 color, u8 filled, u8 transparency, u8 fill mode;
 *     4: u16 font, string text, u8 line height, u8 x alignment, u8 y alignment, u8 shadowed,
 *     s32 color; 5: s32 sprite, u16 angle, u8 tiling, u8 transparency, u8 outline, s32 shadow;
 *     6: u8 model type (1 a model file, 2 an NPC, 3 the local player, 4 an item; the u16 model is
 *     the file, NPC or item id), u16 model, s16 offset x, s16 offset y, u16 angle x, u16 angle y,
 *     u16 angle z, u16 zoom, u16 animation, u8 orthographic; 9: u8 line width, s32 color,
 *     u8 mirrored. Then s32 settings, string name, u8 action count and the actions, the event
 *     handlers in the order onClick, onHold, onRelease, onMouseOver, onMouseLeave, onVarTransmit,
 *     onInvTransmit, onStatTransmit, onTimer, onMouseRepeat, onClickRepeat, onScroll,
 *     onChatTransmit, onKey, onFriendTransmit, onClanTransmit, onMiscTransmit, onStockTransmit,
 *     onIgnoreTransmit (each u8 count, 0 for none, then count values of u8 tag 0 and s32, or tag 1
 *     and a string; the first value is the script id), and the var, inventory and stat trigger
 *     lists (each u8 count and count s32).
 *
 * The client package reads and writes the fields after setOption as plain values, copied from
 * the engine's by toClient and back by fromClient.
 */
package unnamed;

public class Widget {
	static Archive widgetArchive;
	/** The second archive MovementController.init is handed: archive 7, the models. The widgets'
	 * sprites and font sheets come from the sprite archive, MenuHolder.sprites. */
	static Archive spriteArchive;
	static Archive fontArchive;
	/**
	 * Set when a sprite, font or model a widget asked for was not in the cache yet, so the caller
	 * redraws the widget later.
	 */
	static boolean assetsMissing = false;
	/**
	 * Sprites by id, models by type and id, fonts by id, and the sprite masks by sprite id.
	 */
	static ReferenceCache primaryCache = new ReferenceCache(200);
	static ReferenceCache secondaryCache = new ReferenceCache(50);
	static ReferenceCache tertiaryCache = new ReferenceCache(20);
	static ReferenceCache auxiliaryCache = new ReferenceCache(8);

	int id = -1 * -994621389;
	int parentId = -1 * -712893151;
	int childIndex = -1 * -1394261213;
	Widget[] children;
	int type;
	int contentType;
	int buttonType;
	int rootIndex = -1 * 933905637;
	int cycle;
	boolean isIf3 = false;
	boolean hasListeners;
	public boolean hidden;
	boolean pending;
	boolean hoverOnly;
	boolean isScrollBar;
	boolean noClickThrough;
	boolean noScrollThrough;
	boolean pressed;
	boolean hovered;

	int relativeX;
	int relativeY;
	public int width;
	public int height;
	int scrollX;
	public int scrollY;
	int scrollWidth;
	public int scrollHeight;
	int paddingX;
	int paddingY;
	int gridRows;
	int gridColumns;
	int[] slotOffsetsX;
	int[] slotOffsetsY;

	public int color;
	int activeColor;
	int hoverColor;
	int activeHoverColor;
	int transparency;
	int transparencyBottom;
	public boolean filled;
	FillMode fillMode = FillMode.of(0);
	int lineWidth = 1 * 2037955275;
	boolean lineMirrored;

	String text = "";
	String activeText = "";
	String tooltip = "Ok";
	String spellName = "";
	String opBase = "";
	String actionBase = "";
	String targetText = "";
	String[] actions;
	String[] itemActions;
	boolean textShadowed;
	int textXAlignment;
	int textYAlignment;
	int textLineHeight;

	public int spriteId = -1 * 1223309099;
	int alternateSpriteId = -1 * 508580789;
	int spriteAngle;
	int spriteOutline;
	int spriteShadow;
	boolean spriteTiling;
	int[] slotSprites;

	public int itemId = -1 * -771286889;
	int itemQuantity;
	int itemQuantityMode = 2 * -1043126277;
	int[] itemIds;
	int[] itemQuantities;
	/** The inventory the server last filled the grid from, -1 for none. */
	int inventory = -1;

	int modelType = 1 * 455143207;
	int modelId = -1 * 286168363;
	int modelZoom = 100 * -605111269;
	int modelAngleX;
	int modelAngleY;
	int modelAngleZ;
	int modelOffsetX;
	int modelOffsetY;
	boolean modelOrthographic;
	int animationId = -1 * -2022522091;
	int activeAnimationId = -1 * -1232119283;
	int animationFrame;
	int seqElapsed;
	int shiftData;

	Object[] onScroll;
	Object[] onClick;
	Object[] onClickRepeat;
	Object[] onRelease;
	Object[] onHold;
	Object[] onMouseOver;
	Object[] onMouseRepeat;
	Object[] onMouseLeave;
	Object[] onTimer;
	Object[] onVarTransmit;
	Object[] onInvTransmit;
	Object[] onStatTransmit;
	Object[] onChatTransmit;
	Object[] onFriendTransmit;
	Object[] onClanTransmit;
	Object[] onStockTransmit;
	Object[] onMiscTransmit;
	Object[] onIgnoreTransmit;
	Object[] onKey;
	Object[] actionA;
	Object[] actionB;
	int[] varTransmitTriggers;
	int[] invTransmitTriggers;
	int[] statTransmitTriggers;
	int lastVarTransmit;
	int lastInvTransmit;
	int lastStatTransmit;
	int lastTransmitCycle;
	int dragParentIndex = -1 * 389973925;
	Widget linkedWidget;
	boolean linkEnabled;
	int linkDistance;
	int linkDelay;
	/**
	 * A plain widget is active (shows its active text, colour, sprite and animation) while player
	 * var activeVarp holds activeValue; -1 for none.
	 */
	int activeVarp = -1;
	int activeValue;
	/**
	 * The settings flags the widget was decoded with; SyncMode.resolveWidgetValue reads them when
	 * no override is set.
	 */
	int defaultValue;

	/**
	 * The loaded interface table as the client package reads it: the same array as
	 * ObjectTable.groups.
	 */
	public static Widget[][] LOADED;

	public int interfaceHash;
	public int parentHash = -1;
	public int widgetType;
	public int x;
	public int y;
	public int originalX;
	public int originalY;
	public int originalWidth;
	public int originalHeight;
	public int absoluteX;
	public int absoluteY;
	public int alpha;
	public int fontId = -1;
	public int fontHorizontalAlignment;
	public int fontVerticalAlignment;
	public int itemCount;
	public int outline;
	public int defaultSettings;
	public int childId;
	public int optionType;
	public int interactType;
	public int designY;
	public boolean decodeCs2;
	public boolean fontShadow;
	public String componentString = "";
	public String name = "";
	public String actionString;
	public String[] regularOptions;

	public Widget() {
	}

	/**
	 * Copies the engine's fields into the plain ones above, which the client package reads; the
	 * original bounds are the engine's.
	 */
	public void toClient() {
		this.interfaceHash = this.id * 231011067;
		this.parentHash = this.parentId * -1465800991;
		this.childId = this.childIndex * 254280843;
		this.widgetType = this.type * -2005948083;
		this.x = this.originalX = this.relativeX * -1137308091;
		this.y = this.originalY = this.relativeY * -981606173;
		this.originalWidth = this.width * -454161677;
		this.originalHeight = this.height * -2010186681;
		this.alpha = this.transparency * -2108273789;
		this.fontHorizontalAlignment = this.textXAlignment * -446990967;
		this.fontVerticalAlignment = this.textYAlignment * -849095139;
		this.itemCount = this.itemQuantity * -103624357;
		this.outline = this.spriteOutline * -1140770333;
		this.optionType = this.buttonType * 1466855767;
		this.interactType = this.contentType * -751199817;
		this.defaultSettings = this.defaultValue * -223120991;
		this.decodeCs2 = this.isIf3;
		this.fontShadow = this.textShadowed;
		this.componentString = this.text;
		this.regularOptions = this.actions;
		this.actionString = this.tooltip;
		this.name = this.opBase;
	}

	/**
	 * Stores the plain fields the client package writes back into the engine's, which draws and
	 * clicks the widget by them.
	 */
	public void fromClient() {
		this.id = this.interfaceHash * -994621389;
		this.parentId = this.parentHash * -712893151;
		this.type = this.widgetType * 139704197;
		this.relativeX = this.x * -1747594099;
		this.relativeY = this.y * 254960843;
		this.transparency = this.alpha * -1648125141;
		this.textXAlignment = this.fontHorizontalAlignment * -1598844743;
		this.textYAlignment = this.fontVerticalAlignment * 1616354357;
		this.itemQuantity = this.itemCount * -1825507629;
		this.spriteOutline = this.outline * -79965237;
		this.defaultValue = this.defaultSettings * 620802657;
		this.isIf3 = this.decodeCs2;
		this.textShadowed = this.fontShadow;
		this.text = this.componentString;
		this.actions = this.regularOptions;
		this.opBase = this.name;
	}

	/**
	 * The widget at child of group, or null when the group is not loaded or has no such child.
	 */
	public static Widget get(int group, int child) {
		if (LOADED == null || group < 0 || group >= LOADED.length || LOADED[group] == null) {
			return null;
		}
		Widget[] widgets = LOADED[group];
		return child >= 0 && child < widgets.length ? widgets[child] : null;
	}

	/**
	 * Sets option index of the plain option list, growing the list to fit.
	 */
	public void setOption(int index, String option) {
		if (this.regularOptions == null || this.regularOptions.length <= index) {
			String[] grown = new String[index + 1];
			if (this.regularOptions != null) {
				System.arraycopy(this.regularOptions, 0, grown, 0, this.regularOptions.length);
			}
			this.regularOptions = grown;
		}
		this.regularOptions[index] = option;
	}

	/**
	 * The item id held at slot of inventory id, or -1 for an empty or missing slot.
	 */
	static int pack(int id, int slot, int guard) {
		return SlotTable.getSlot(id, slot);
	}

	/**
	 * Sets action index (0 based), growing the action list to fit.
	 */
	void setAction(int index, String action, short guard) {
		if (this.actions == null || this.actions.length <= index) {
			String[] grown = new String[index + 1];
			if (this.actions != null) {
				System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
			}
			this.actions = grown;
		}
		this.actions[index] = action;
	}

	void decode(Buffer2 buffer, int guard) {
		this.isIf3 = false;
		int type = buffer.readUnsignedByte(guard);
		this.type = type * 139704197;
		this.buttonType = buffer.readUnsignedByte(guard) * -1173026201;
		this.contentType = buffer.readUnsignedShort(guard) * 602510343;
		this.relativeX = (short) buffer.readUnsignedShort(guard) * -1747594099;
		this.relativeY = (short) buffer.readUnsignedShort(guard) * 254960843;
		this.width = buffer.readUnsignedShort(guard) * -377938373;
		this.height = buffer.readUnsignedShort(guard) * 84798839;
		this.transparency = buffer.readUnsignedByte(guard) * -1648125141;
		this.decodeParent(buffer.readUnsignedShort(guard));
		this.activeVarp = this.readOptionalShort(buffer, guard);
		this.activeValue = buffer.readInt(guard);
		if (type == 0) {
			this.scrollHeight = buffer.readUnsignedShort(guard) * -2079755579;
			this.hidden = buffer.readUnsignedByte(guard) == 1;
		}
		if (type == 2) {
			this.itemIds = new int[this.width * -454161677 * (this.height * -2010186681)];
			this.itemQuantities = new int[this.itemIds.length];
			this.gridRows = this.height * -2010186681 * 1440106987;
			this.gridColumns = this.width * -454161677 * 1975031909;
			this.paddingX = buffer.readUnsignedByte(guard) * 1611922345;
			this.paddingY = buffer.readUnsignedByte(guard) * 362359785;
			int count = buffer.readUnsignedByte(guard);
			this.slotOffsetsX = new int[count];
			this.slotOffsetsY = new int[count];
			this.slotSprites = new int[count];
			for (int slot = 0; slot < count; slot++) {
				this.slotOffsetsX[slot] = (short) buffer.readUnsignedShort(guard);
				this.slotOffsetsY[slot] = (short) buffer.readUnsignedShort(guard);
				this.slotSprites[slot] = buffer.readInt(guard);
			}
			this.itemActions = new String[5];
			for (int action = 0; action < 5; action++) {
				String text = buffer.readString(guard);
				this.itemActions[action] = text.length() == 0 ? null : text;
			}
		}
		if (type == 3) {
			this.filled = buffer.readUnsignedByte(guard) == 1;
		}
		if (type == 1 || type == 4 || type == 7 || type == 8) {
			this.fontId = this.readOptionalShort(buffer, guard);
			this.text = buffer.readString(guard);
			this.activeText = buffer.readString(guard);
			this.textLineHeight = buffer.readUnsignedByte(guard) * -898451883;
			this.textXAlignment = buffer.readUnsignedByte(guard) * -1598844743;
			this.textYAlignment = buffer.readUnsignedByte(guard) * 1616354357;
			this.textShadowed = buffer.readUnsignedByte(guard) == 1;
		}
		if (type == 3 || type == 4 || type == 7) {
			this.color = buffer.readInt(guard) * -768094483;
			this.activeColor = buffer.readInt(guard) * -1992975839;
			this.hoverColor = buffer.readInt(guard) * 1528069199;
			this.activeHoverColor = buffer.readInt(guard) * 1182176291;
		}
		if (type == 5) {
			this.spriteId = buffer.readInt(guard) * 1223309099;
			this.alternateSpriteId = buffer.readInt(guard) * 508580789;
		}
		if (type == 6) {
			this.modelType = 1 * 455143207;
			this.modelId = this.readOptionalShort(buffer, guard) * 286168363;
			this.modelZoom = buffer.readUnsignedShort(guard) * -605111269;
			this.modelAngleX = buffer.readUnsignedShort(guard) * -77066863;
			this.modelAngleY = buffer.readUnsignedShort(guard) * 658286835;
			this.animationId = this.readOptionalShort(buffer, guard) * -2022522091;
			this.activeAnimationId = this.readOptionalShort(buffer, guard) * -1232119283;
		}
		if (type == 9) {
			this.lineWidth = buffer.readUnsignedByte(guard) * 2037955275;
			this.color = buffer.readInt(guard) * -768094483;
		}
		int buttonType = this.buttonType * 1466855767;
		if (buttonType == 2) {
			this.spellName = buffer.readString(guard);
			this.targetText = buffer.readString(guard);
		}
		if (buttonType == 1 || buttonType == 4 || buttonType == 5 || buttonType == 6) {
			this.tooltip = buffer.readString(guard);
		}
		this.actions = this.readActions(buffer, guard);
		this.defaultValue = buffer.readInt(guard) * 620802657;
	}

	void decodeExtended(Buffer2 buffer, int guard) {
		buffer.readByte(guard);
		this.isIf3 = true;
		int type = buffer.readUnsignedByte(guard);
		this.type = type * 139704197;
		this.contentType = buffer.readUnsignedShort(guard) * 602510343;
		this.relativeX = (short) buffer.readUnsignedShort(guard) * -1747594099;
		this.relativeY = (short) buffer.readUnsignedShort(guard) * 254960843;
		this.width = buffer.readUnsignedShort(guard) * -377938373;
		this.height = buffer.readUnsignedShort(guard) * 84798839;
		this.decodeParent(buffer.readUnsignedShort(guard));
		this.hidden = buffer.readUnsignedByte(guard) == 1;
		if (type == 0) {
			this.scrollWidth = buffer.readUnsignedShort(guard) * 249462899;
			this.scrollHeight = buffer.readUnsignedShort(guard) * -2079755579;
			this.noClickThrough = buffer.readUnsignedByte(guard) == 1;
		}
		if (type == 3) {
			this.color = buffer.readInt(guard) * -768094483;
			this.filled = buffer.readUnsignedByte(guard) == 1;
			this.transparency = buffer.readUnsignedByte(guard) * -1648125141;
			this.fillMode = FillMode.of(buffer.readUnsignedByte(guard));
		}
		if (type == 4) {
			this.fontId = this.readOptionalShort(buffer, guard);
			this.text = buffer.readString(guard);
			this.textLineHeight = buffer.readUnsignedByte(guard) * -898451883;
			this.textXAlignment = buffer.readUnsignedByte(guard) * -1598844743;
			this.textYAlignment = buffer.readUnsignedByte(guard) * 1616354357;
			this.textShadowed = buffer.readUnsignedByte(guard) == 1;
			this.color = buffer.readInt(guard) * -768094483;
		}
		if (type == 5) {
			this.spriteId = buffer.readInt(guard) * 1223309099;
			this.spriteAngle = buffer.readUnsignedShort(guard) * 78734831;
			this.spriteTiling = buffer.readUnsignedByte(guard) == 1;
			this.transparency = buffer.readUnsignedByte(guard) * -1648125141;
			this.spriteOutline = buffer.readUnsignedByte(guard) * -79965237;
			this.spriteShadow = buffer.readInt(guard) * -622531275;
		}
		if (type == 6) {
			this.modelType = buffer.readUnsignedByte(guard) * 455143207;
			this.modelId = this.readOptionalShort(buffer, guard) * 286168363;
			this.modelOffsetX = (short) buffer.readUnsignedShort(guard) * 659708941;
			this.modelOffsetY = (short) buffer.readUnsignedShort(guard) * -573858721;
			this.modelAngleX = buffer.readUnsignedShort(guard) * -77066863;
			this.modelAngleY = buffer.readUnsignedShort(guard) * 658286835;
			this.modelAngleZ = buffer.readUnsignedShort(guard) * 432427979;
			this.modelZoom = buffer.readUnsignedShort(guard) * -605111269;
			this.animationId = this.readOptionalShort(buffer, guard) * -2022522091;
			this.modelOrthographic = buffer.readUnsignedByte(guard) == 1;
		}
		if (type == 9) {
			this.lineWidth = buffer.readUnsignedByte(guard) * 2037955275;
			this.color = buffer.readInt(guard) * -768094483;
			this.lineMirrored = buffer.readUnsignedByte(guard) == 1;
		}
		this.defaultValue = buffer.readInt(guard) * 620802657;
		this.opBase = buffer.readString(guard);
		this.actions = this.readActions(buffer, guard);
		this.onClick = this.readHandler(buffer, guard);
		this.onHold = this.readHandler(buffer, guard);
		this.onRelease = this.readHandler(buffer, guard);
		this.onMouseOver = this.readHandler(buffer, guard);
		this.onMouseLeave = this.readHandler(buffer, guard);
		this.onVarTransmit = this.readHandler(buffer, guard);
		this.onInvTransmit = this.readHandler(buffer, guard);
		this.onStatTransmit = this.readHandler(buffer, guard);
		this.onTimer = this.readHandler(buffer, guard);
		this.onMouseRepeat = this.readHandler(buffer, guard);
		this.onClickRepeat = this.readHandler(buffer, guard);
		this.onScroll = this.readHandler(buffer, guard);
		this.onChatTransmit = this.readHandler(buffer, guard);
		this.onKey = this.readHandler(buffer, guard);
		this.onFriendTransmit = this.readHandler(buffer, guard);
		this.onClanTransmit = this.readHandler(buffer, guard);
		this.onMiscTransmit = this.readHandler(buffer, guard);
		this.onStockTransmit = this.readHandler(buffer, guard);
		this.onIgnoreTransmit = this.readHandler(buffer, guard);
		this.varTransmitTriggers = this.readTriggers(buffer, guard);
		this.invTransmitTriggers = this.readTriggers(buffer, guard);
		this.statTransmitTriggers = this.readTriggers(buffer, guard);
	}

	// A stored parent of 65535 means none; any other is a file of this widget's own group.
	void decodeParent(int parent) {
		if (parent == 65535) {
			this.parentId = -1 * -712893151;
		} else {
			this.parentId = (parent + (this.id * 231011067 & ~0xffff)) * -712893151;
		}
	}

	int readOptionalShort(Buffer2 buffer, int guard) {
		int value = buffer.readUnsignedShort(guard);
		return value == 65535 ? -1 : value;
	}

	String[] readActions(Buffer2 buffer, int guard) {
		int count = buffer.readUnsignedByte(guard);
		if (count == 0) {
			return null;
		}
		String[] actions = new String[count];
		for (int index = 0; index < count; index++) {
			actions[index] = buffer.readString(guard);
			if (actions[index].length() == 0) {
				actions[index] = null;
			}
		}
		return actions;
	}

	Object[] readHandler(Buffer2 buffer, int guard) {
		int count = buffer.readUnsignedByte(guard);
		if (count == 0) {
			return null;
		}
		this.hasListeners = true;
		Object[] handler = new Object[count];
		for (int index = 0; index < count; index++) {
			if (buffer.readUnsignedByte(guard) == 0) {
				handler[index] = Integer.valueOf(buffer.readInt(guard));
			} else {
				handler[index] = buffer.readString(guard);
			}
		}
		return handler;
	}

	int[] readTriggers(Buffer2 buffer, int guard) {
		int count = buffer.readUnsignedByte(guard);
		if (count == 0) {
			return null;
		}
		int[] triggers = new int[count];
		for (int index = 0; index < count; index++) {
			triggers[index] = buffer.readInt(guard);
		}
		return triggers;
	}

	/**
	 * The sprite of the widget, or its alternate one when active is set, with the widget's outline
	 * (1 a dark one, 2 also a white one around it) and shadow colour applied; null when it has none
	 * or the sprite archive does not hold it yet (which sets assetsMissing).
	 */
	Sprite getSprite(boolean active, int guard) {
		int spriteId = active ? this.alternateSpriteId * 797459101 : this.spriteId * 1134481283;
		int outline = this.spriteOutline * -1140770333;
		int shadow = this.spriteShadow * 2018360605;
		if (spriteId == -1 || outline == 0 && shadow == 0) {
			return loadSprite(spriteId, guard);
		}
		long key = (long) shadow << 36 | (long) (outline & 15) << 32 | spriteId & 0xffffffffL;
		Sprite styled = (Sprite) primaryCache.get(key);
		if (styled != null) {
			return styled;
		}
		Sprite base = loadSprite(spriteId, guard);
		if (base == null) {
			return null;
		}
		styled = new Sprite((int[]) base.pixels.clone(), base.width, base.height);
		styled.offsetX = base.offsetX;
		styled.offsetY = base.offsetY;
		styled.frameCount = base.frameCount;
		styled.baseIndex = base.baseIndex;
		if (outline >= 1) {
			styled.outline(1);
		}
		if (outline >= 2) {
			styled.outline(0xffffff);
		}
		if (shadow != 0) {
			styled.shadow(shadow);
		}
		primaryCache.put(styled, key);
		return styled;
	}

	/**
	 * The background sprite of inventory slot slot, or null.
	 */
	Sprite getSlotSprite(int slot, int guard) {
		if (this.slotSprites == null || slot < 0 || slot >= this.slotSprites.length) {
			return null;
		}
		return loadSprite(this.slotSprites[slot], guard);
	}

	static Sprite loadSprite(int spriteId, int guard) {
		if (spriteId == -1) {
			return null;
		}
		Sprite sprite = (Sprite) primaryCache.get(spriteId);
		if (sprite != null) {
			return sprite;
		}
		sprite = MenuHolder.sprites == null ? null : ModelFactory.load(MenuHolder.sprites, spriteId, 0, guard);
		if (sprite == null) {
			assetsMissing = true;
		} else {
			primaryCache.put(sprite, spriteId);
		}
		return sprite;
	}

	/**
	 * The row spans of the widget's sprite (the alternate one when active is set): for each row the
	 * first opaque column and the number of columns up to the last opaque one. The minimap and
	 * compass are clipped to it.
	 */
	SpriteMask getSpriteMask(boolean active, int guard) {
		int spriteId = active ? this.alternateSpriteId * 797459101 : this.spriteId * 1134481283;
		if (spriteId == -1) {
			return null;
		}
		SpriteMask mask = (SpriteMask) auxiliaryCache.get(spriteId);
		if (mask != null) {
			return mask;
		}
		Sprite sprite = this.getSprite(active, guard);
		if (sprite == null) {
			return null;
		}
		int[] xStarts = new int[sprite.height];
		int[] xWidths = new int[sprite.height];
		for (int row = 0; row < sprite.height; row++) {
			int first = -1;
			int last = -1;
			for (int column = 0; column < sprite.width; column++) {
				if (sprite.pixels[column + row * sprite.width] != 0) {
					if (first == -1) {
						first = column;
					}
					last = column;
				}
			}
			xStarts[row] = first == -1 ? 0 : first;
			xWidths[row] = first == -1 ? 0 : last - first + 1;
		}
		mask = new SpriteMask(sprite.width, sprite.height, xStarts, xWidths);
		auxiliaryCache.put(mask, spriteId);
		return mask;
	}

	/**
	 * The font of a text widget, or null when it has none or the font is not loaded yet.
	 */
	Font getFont(int guard) {
		if (this.fontId == -1) {
			return null;
		}
		Font font = (Font) tertiaryCache.get(this.fontId);
		if (font != null) {
			return font;
		}
		font = MenuHolder.sprites == null || fontArchive == null ? null : ModelDecoder.loadBundle(MenuHolder.sprites, fontArchive, this.fontId, 0);
		if (font == null) {
			assetsMissing = true;
		} else {
			tertiaryCache.put(font, this.fontId);
		}
		return font;
	}

	/**
	 * The lit model of a model widget posed at frame of sequence when one is given: a model file
	 * (model type 1), an NPC (2), a player with the appearance given (3, the local player's) or an
	 * item (4); null for the other model types, which their drawers build themselves, and while a
	 * model is missing (a model file sets assetsMissing).
	 */
	FrameCopy getModel(SequenceDefinition sequence, int frame, boolean active, Object appearance, int guard) {
		int modelType = this.modelType * -1230270313;
		int modelId = this.modelId * -744652413;
		FrameCopy model = null;
		if (modelType == 2 && modelId != -1) {
			return ScreenMode.loadDefinition(modelId, 1922127141).getModel(sequence, frame);
		} else if (modelType == 3 && appearance != null) {
			Actor2 player = new Actor2();
			player.appearance = (int[]) appearance;
			model = player.getModel(0);
		} else if (modelType == 4 && modelId != -1) {
			model = TextureProvider.getItemDefinition(modelId, (byte) 56).getModel(1, 0);
		} else if (modelType == 1 && modelId != -1) {
			long key = (long) modelType << 16 | modelId;
			model = (FrameCopy) secondaryCache.get(key);
			if (model == null) {
				Model base = ObjectDefinition.modelArchive == null ? null : Model.loadModel(ObjectDefinition.modelArchive, modelId, 0);
				if (base == null) {
					assetsMissing = true;
					return null;
				}
				model = base.buildRenderModel(64, 768, -50, -10, -50);
				secondaryCache.put(model, key);
			}
		}
		if (model != null && sequence != null) {
			return sequence.apply(model, frame, (byte) 0);
		}
		return model;
	}
}
