/*
 * A world-map element definition (config group 35, all loaded at start into definitions): the
 * icon sprite (and the one shown while the element is active), the name drawn as its label with
 * a font size and colour, the anchors that place icon and label, and the category the map's
 * filters hide or highlight. Decoding reads opcodes until 0: 1 sprite id (int), 2 active sprite
 * id (int), 3 name, 4 text colour (three bytes 0xRRGGBB), 5 font size id (byte), 6 horizontal
 * anchor (byte), 7 vertical anchor (byte), 8 category (short). postDecode turns the anchor ids
 * into anchors. Sprites come from spriteArchive and are kept in a shared cache.
 */
package unnamed;

public class MapElement {
	static MapElement[] definitions;
	static int count;
	static Archive spriteArchive;
	static LruCache spriteCache = new LruCache(256);
	final int id;
	String name;
	int spriteId;
	int activeSpriteId;
	int fontSizeId;
	int textColor;
	int category;
	int horizontalAnchorId;
	int verticalAnchorId;
	HorizontalAnchor horizontalAnchor;
	VerticalAnchor verticalAnchor;

	MapElement(int id) {
		this.id = id * -325812297;
		this.spriteId = -1;
		this.activeSpriteId = -1;
		this.fontSizeId = 0;
		this.textColor = 0xffffff * 2040025575;
		this.horizontalAnchorId = 0;
		this.verticalAnchorId = 1;
	}

	void decode(Buffer2 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(guard);
			if (opcode == 0)
				return;
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer2 buffer, int opcode) {
		if (opcode == 1)
			spriteId = buffer.readInt(0);
		else if (opcode == 2)
			activeSpriteId = buffer.readInt(0);
		else if (opcode == 3)
			name = buffer.readString(0);
		else if (opcode == 4)
			textColor = buffer.readTriByte(0) * 2040025575;
		else if (opcode == 5)
			fontSizeId = buffer.readUnsignedByte(0) * 1235410795;
		else if (opcode == 6)
			horizontalAnchorId = buffer.readUnsignedByte(0);
		else if (opcode == 7)
			verticalAnchorId = buffer.readUnsignedByte(0);
		else if (opcode == 8)
			category = buffer.readUnsignedShort(0);
	}

	void postDecode(int guard) {
		horizontalAnchor = HorizontalAnchor.forId(horizontalAnchorId);
		verticalAnchor = VerticalAnchor.forId(verticalAnchorId);
	}

	/**
	 * The icon (or, when active, the active icon, falling back to the plain one); null when the
	 * element has none or its sprite is not in the archive yet.
	 */
	Sprite getSprite(boolean active, byte guard) {
		int sprite = active && activeSpriteId >= 0 ? activeSpriteId : spriteId;
		if (sprite < 0)
			return null;
		Sprite cached = (Sprite) spriteCache.get(sprite);
		if (cached != null)
			return cached;
		cached = ModelDecoder.loadBitmapChecked(spriteArchive, sprite, 0);
		if (cached != null)
			spriteCache.put(cached, sprite);
		return cached;
	}

	int getCategory(byte guard) {
		return category;
	}
}
