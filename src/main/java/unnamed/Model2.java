/*
 * A scenery (location) definition, config group 6, looked up by ObjectLookup.get and cached in
 * cache: name and right-click actions, the footprint (width by length tiles), how it blocks
 * (interactType, 0 not at all), the world-map icon element and map scene sprite, the ambient
 * sound it plays (frameId sound, interval its range in tiles, random delay between minDelay and
 * maxDelay, path the sounds picked from), the models of each shape type, and transforms: the
 * definitions it turns into by a bit-field variable or a packed variable (the last entry is for
 * any value out of range, -1 meaning none). Decoding reads opcodes until 0:
 *  1 count byte, then per model a model id short and a shape type byte; 5 count byte, then model
 *  id shorts (shape 10); 2 name; 14 width byte; 15 length byte; 17 not blocking; 21 hugs the
 *  ground; 29 ambient (signed byte); 30-34 action (string, "hidden" for none); 39 contrast (signed
 *  byte); 40 recolours (count byte, then from and to shorts); 65, 66, 67 scale x, height, y
 *  (shorts, 128 = 1); 68 map scene id (short); 77 bit-field id and variable id (shorts, 65535 for
 *  none), a count byte and count + 1 transform ids (shorts, 65535 for none); 78 sound id (short)
 *  and range (byte); 79 min and max delay (shorts), range (byte), count byte and sound ids
 *  (shorts); 82 map element id (short).
 * The static decode(byte[], byte) is the sprite-sheet decode under the name the loaders call: it
 * parses one sheet into ModelDecoder's staging arrays for the builders to consume.
 */
package unnamed;

public class Model2 {
	static Archive models;
	static Archive configArchive;
	static Archive modelArchive;
	static boolean lowDetail;
	static LruCache cache = new LruCache(4096);
	static LruCache modelCache = new LruCache(500);
	int id;
	String name;
	String[] actions;
	int width;
	int length;
	int interactType;
	int mapElementId;
	int mapSceneId;
	/**
	 * Read times -330617759, minDelay times 426053489 and maxDelay times 1728385817 (MapEffect
	 * copies them with the product of these and its own factors). interval is the range in tiles,
	 * read times -1133160320 as fine units (128 per tile).
	 */
	int frameId;
	int interval;
	int minDelay;
	int maxDelay;
	int[] path;
	int[] transforms;
	int transformVarbit;
	int transformVarp;
	int[] modelIds;
	int[] modelTypes;
	short[] recolorFrom;
	short[] recolorTo;
	int ambient;
	int contrast;
	int scaleX;
	int scaleHeight;
	int scaleY;
	boolean contourGround;

	public static void decode(byte[] data, byte guard) {
		ModelDecoder.parseHeaderA(data);
	}

	Model2() {
		name = "null";
		actions = new String[5];
		width = 1 * -1347276727;
		length = 1 * 506218525;
		interactType = 2 * -1764491791;
		mapElementId = -1 * -2114616157;
		mapSceneId = -1 * -698160171;
		frameId = -1 * -1978107999;
		transformVarbit = -1;
		transformVarp = -1;
		scaleX = 128;
		scaleHeight = 128;
		scaleY = 128;
	}

	void decode(ByteBuffer buffer, byte guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0)
				return;
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedByte(0);
			modelIds = new int[count];
			modelTypes = new int[count];
			for (int index = 0; index < count; index++) {
				modelIds[index] = buffer.readUnsignedShort(0);
				modelTypes[index] = buffer.readUnsignedByte(0);
			}
		} else if (opcode == 5) {
			int count = buffer.readUnsignedByte(0);
			modelIds = new int[count];
			modelTypes = null;
			for (int index = 0; index < count; index++)
				modelIds[index] = buffer.readUnsignedShort(0);
		} else if (opcode == 2)
			name = buffer.readString(0);
		else if (opcode == 14)
			width = buffer.readUnsignedByte(0) * -1347276727;
		else if (opcode == 15)
			length = buffer.readUnsignedByte(0) * 506218525;
		else if (opcode == 17)
			interactType = 0;
		else if (opcode == 21)
			contourGround = true;
		else if (opcode == 29)
			ambient = buffer.readByte(0);
		else if (opcode >= 30 && opcode < 35) {
			actions[opcode - 30] = buffer.readString(0);
			if (actions[opcode - 30].equalsIgnoreCase("hidden"))
				actions[opcode - 30] = null;
		} else if (opcode == 39)
			contrast = buffer.readByte(0);
		else if (opcode == 40) {
			int count = buffer.readUnsignedByte(0);
			recolorFrom = new short[count];
			recolorTo = new short[count];
			for (int index = 0; index < count; index++) {
				recolorFrom[index] = (short) buffer.readUnsignedShort(0);
				recolorTo[index] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 65)
			scaleX = buffer.readUnsignedShort(0);
		else if (opcode == 66)
			scaleHeight = buffer.readUnsignedShort(0);
		else if (opcode == 67)
			scaleY = buffer.readUnsignedShort(0);
		else if (opcode == 68)
			mapSceneId = buffer.readUnsignedShort(0) * -698160171;
		else if (opcode == 77) {
			transformVarbit = readId(buffer);
			transformVarp = readId(buffer);
			int count = buffer.readUnsignedByte(0);
			transforms = new int[count + 1];
			for (int index = 0; index <= count; index++)
				transforms[index] = readId(buffer);
		} else if (opcode == 78) {
			frameId = readId(buffer) * -1978107999;
			interval = buffer.readUnsignedByte(0) * -1504895407;
		} else if (opcode == 79) {
			minDelay = buffer.readUnsignedShort(0) * -921185903;
			maxDelay = buffer.readUnsignedShort(0) * -2068408023;
			interval = buffer.readUnsignedByte(0) * -1504895407;
			int count = buffer.readUnsignedByte(0);
			path = new int[count];
			for (int index = 0; index < count; index++)
				path[index] = buffer.readUnsignedShort(0);
		} else if (opcode == 82)
			mapElementId = buffer.readUnsignedShort(0) * -2114616157;
	}

	static int readId(ByteBuffer buffer) {
		int id = buffer.readUnsignedShort(0);
		return id == 65535 ? -1 : id;
	}

	/**
	 * The definition this one turns into for the current value of its variable, or null.
	 */
	Model2 transform(int guard) {
		int value = -1;
		if (transformVarbit != -1)
			value = BitFieldDefinition.valueOf(transformVarbit);
		else if (transformVarp != -1)
			value = BitTables.values[transformVarp];
		int target;
		if (value >= 0 && value < transforms.length - 1)
			target = transforms[value];
		else
			target = transforms[transforms.length - 1];
		return target == -1 ? null : ObjectLookup.get(target, (byte) 0);
	}

	Model2 resolve(int guard) {
		return transform(guard);
	}

	/** Whether the definition's models are loaded; those that are not are asked for. */
	boolean modelsReady() {
		boolean ready = true;
		if (modelIds != null && modelArchive != null) {
			for (int modelId : modelIds) {
				ready &= modelArchive.loadGroup(modelId, (byte) 0);
			}
		}
		return ready;
	}

	/**
	 * The lit model of shape type and orientation (quarter turns) placed at scene point (x, y)
	 * (the footprint centre) over the given tile heights; averageHeight is the height it is drawn
	 * at, so a model that hugs the ground has each vertex moved by the ground's height under it
	 * less that average. Null when the definition has no model for the shape or it is not
	 * loaded yet.
	 */
	FrameCopy getModel(int type, int orientation, int[][] heights, int x, int averageHeight, int y, byte guard) {
		FrameCopy model = buildModel(type, orientation);
		if (model == null)
			return null;
		model = model.copy(true);
		if (contourGround)
			contour(model, heights, x, averageHeight, y);
		return model;
	}

	/**
	 * The same model posed at frame of sequence (none when it is null).
	 */
	FrameCopy getFrame(int type, int orientation, int[][] heights, int x, int averageHeight, int y, SequenceDefinition sequence, int frame, int guard) {
		FrameCopy model = buildModel(type, orientation);
		if (model == null)
			return null;
		model = sequence == null ? model.copy(true) : sequence.apply(model, frame, (byte) 0);
		if (contourGround)
			contour(model, heights, x, averageHeight, y);
		return model;
	}

	FrameCopy buildModel(int type, int orientation) {
		int modelId = -1;
		if (modelTypes == null) {
			if (type == 10 && modelIds != null && modelIds.length > 0)
				modelId = modelIds[0];
		} else {
			for (int index = 0; index < modelTypes.length; index++) {
				if (modelTypes[index] == type) {
					modelId = modelIds[index];
					break;
				}
			}
		}
		if (modelId == -1)
			return null;
		long key = ((long) (id * -1656921837) << 10) + (type << 3) + orientation;
		FrameCopy cached = (FrameCopy) modelCache.get(key);
		if (cached != null)
			return cached;
		Model model = Model.loadModel(modelArchive, modelId, 0);
		if (model == null)
			return null;
		if (recolorFrom != null) {
			for (int index = 0; index < recolorFrom.length; index++)
				model.replaceFaceColor(recolorFrom[index], recolorTo[index]);
		}
		cached = model.buildRenderModel(64 + ambient, 768 + contrast * 5, -50, -10, -50);
		for (int turn = 0; turn < (orientation & 3); turn++)
			cached.rotateQuarter();
		if (scaleX != 128 || scaleHeight != 128 || scaleY != 128)
			cached.scale(scaleX, scaleHeight, scaleY);
		modelCache.put(cached, key);
		return cached;
	}

	/**
	 * Moves each vertex by the ground height under it (bilinear over the 128-unit tiles) less
	 * averageHeight.
	 */
	static void contour(FrameCopy model, int[][] heights, int x, int averageHeight, int y) {
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			int vertexX = model.vertexX[vertex] + x;
			int vertexY = model.vertexZ[vertex] + y;
			int tileX = vertexX >> 7;
			int tileY = vertexY >> 7;
			if (tileX < 0 || tileY < 0 || tileX + 1 >= heights.length || tileY + 1 >= heights[tileX].length)
				continue;
			int fineX = vertexX & 127;
			int fineY = vertexY & 127;
			int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
			int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
			int ground = south * (128 - fineY) + north * fineY >> 7;
			model.vertexY[vertex] += ground - averageHeight;
		}
	}
}
