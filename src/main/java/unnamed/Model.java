/*
 * Holds a triangle mesh as parallel per-vertex and per-face arrays and turns it into a lit
 * FrameCopy for drawing. Archive bytes are decoded section by section, and the last two bytes
 * choose between the 18-byte and the 23-byte header layout. Geometry edits change vertices in
 * place and then call invalidate, so ensureBounds and computeNormals rebuild their caches on next
 * use. The mergeOverlap methods blend the normals of coincident vertices between two models
 * through shared static stamp arrays. buildRenderModel lights each face, compacts the texture
 * table and turns labels into index groups. Copies share most arrays, so an edit on one can show
 * in another.
 */
package unnamed;

public class Model extends Renderable {
	/**
	 * One mode byte per texture. Only mode 0 textures have their three vertex indices filled in
	 * textureA/B/C, and only those reach the render model.
	 */
	byte[] textureModes;
	/**
	 * Vertex coordinates are parallel arrays indexed by vertex number. Only the first vertexCount
	 * entries count, because the merging constructor sizes them for the worst case and may fill
	 * fewer.
	 */
	int[] vertexX;
	int vertexCount = 0;
	int[] vertexZ;
	int faceCount = 0;
	/**
	 * Third vertex index of each mode 0 texture triangle. It is stored as a short and read back
	 * with & 0xffff, so indices up to 65535 survive the narrowing.
	 */
	short[] textureC;
	int[] faceB;
	int[] faceC;
	/**
	 * Per-face shading type, read as 0 when the array is null. Type 0 averages vertex normals and
	 * type 1 uses one face normal. mergeOverlap sets type 2, and buildRenderModel gives such faces
	 * faceColors3 = -2. buildRenderModel forces type 3 when the priority is -2.
	 */
	byte[] faceTypes;
	/**
	 * Per-face alpha bytes. They exist only when the header alpha byte is 255, or after merging
	 * models that disagree; otherwise defaultPriority holds the single shared value.
	 */
	byte[] faceAlpha;
	/**
	 * Per-face priority bytes, read as 0 when the array is null. buildRenderModel turns priority
	 * -1 into type 2 and priority -2 into type 3.
	 */
	byte[] facePriorities;
	/**
	 * Per-face index into the texture table, -1 for none. Indices are read with & 0xff, so the
	 * byte -1 appears as 255.
	 */
	byte[] faceTextureIds;
	/**
	 * 16-bit colour per face. applyShade keeps its top nine bits and rescales the low seven bits
	 * as lightness.
	 */
	short[] faceColors;
	/**
	 * Per-face alternative colour, -1 for none, and null when no face has one. A face with a value
	 * other than -1 is lit as a bare light level, and the array is passed to the render model
	 * unchanged.
	 */
	short[] faceColorOverride;
	/**
	 * Header alpha byte kept when per-face alpha is absent. The merging constructor writes it into
	 * faceAlpha for faces of such models.
	 */
	byte defaultPriority = 0;
	/**
	 * Generation counter for markStampsA/B. Each mergeOverlap call raises it, so stamps left by
	 * earlier calls no longer match, and the arrays never need clearing.
	 */
	static int markStamp;
	/**
	 * Stamp per vertex of the second model in mergeOverlap. It has 10000 entries, so that model's
	 * vertex indices must stay below 10000.
	 */
	static int[] markStampsB;
	short[] textureA;
	/**
	 * faceA, faceB and faceC hold the three vertex indices of each face. Their order sets the
	 * winding that the cross product in computeNormals follows and that the mirror methods have to
	 * preserve.
	 */
	int[] faceA;
	/**
	 * Per-face label, 0 to 255. buildFaceGroups turns it into faceGroupsB and then sets it to
	 * null.
	 */
	int[] faceLabels;
	/**
	 * Per-vertex label, 0 to 255. buildFaceGroups turns it into faceGroupsA and then sets it to
	 * null; mergeVertex copies labels while models are combined.
	 */
	int[] vertexLabels;
	/**
	 * minX, maxX, minZ, maxZ and maxY are valid only while boundsComputed is true. ensureBounds
	 * fills them, and invalidate marks them stale.
	 */
	int minX;
	/**
	 * Vertex indices grouped by vertex label: faceGroupsA[label] lists every vertex with that
	 * label in increasing order.
	 */
	int[][] faceGroupsA;
	/**
	 * Face indices grouped by face label, built with the same counting pass as faceGroupsA.
	 */
	int[][] faceGroupsB;
	/**
	 * Normal per face, filled only for type 1 faces. Entries for other faces stay null.
	 */
	FaceNormal[] faceNormals;
	/**
	 * Number of entries in textureModes and in textureA/B/C.
	 */
	int textureCount;
	/**
	 * Blended normals written by mergeOverlap. buildRenderModel prefers a non-null entry here over
	 * vertexNormals, and invalidate drops the whole array.
	 */
	VertexNormal[] vertexNormalsOverride;
	public short anchorX;
	public short anchorY;
	/**
	 * Cache flag for the bounds fields. Every method that moves vertices clears it through
	 * invalidate.
	 */
	boolean boundsComputed = false;
	/**
	 * Largest vertex Y. ensureBounds starts it at 0, so it is never below 0.
	 */
	int maxY;
	int[] vertexY;
	short[] textureB;
	int maxX;
	int minZ;
	/**
	 * Stamp per vertex of the first model in mergeOverlap, with the same 10000-entry limit as
	 * markStampsB.
	 */
	static int[] markStampsA = new int[10000];
	/**
	 * Shared trig tables from TrigTables. rotateY reads them with a 16-bit fixed-point shift, so
	 * the angle must be a valid index into both.
	 */
	static int[] cosTable;
	/**
	 * Normal sum per vertex over its type 0 faces, with a weight per face added. Null means it has
	 * not been computed since the last invalidate.
	 */
	VertexNormal[] vertexNormals;
	static int[] sinTable;
	int maxZ;

	// Heights are sampled bilinearly over 128-unit tiles.
	public Model adjustToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copy, int clipHeight) {
		// The grid test and the corner lookups below use the bounds. ensureBounds recomputes them
		// only if an earlier edit invalidated them.
		this.ensureBounds();
		int minWorldX = x + this.minX;
		int maxWorldX = x + this.maxX;
		int minWorldZ = z + this.minZ;
		int maxWorldZ = z + this.maxZ;
		// Rejects a footprint that leaves the height grid, and the model is then returned
		// untouched. The +128 keeps the tile after the farthest vertex inside the grid, because
		// interpolation reads tileX + 1 and tileZ + 1. For maxWorldX 300, (428 >> 7) = 3 must be
		// below heights.length. Only heights[0].length is checked for Z, so all rows are taken to
		// have that length.
		if (minWorldX >= 0 && (maxWorldX + 128 >> 7) < heights.length && minWorldZ >= 0
				&& (maxWorldZ + 128 >> 7) < heights[0].length) {
			// Corner tiles of the footprint, with the maximum rounded up. minWorldX 100 gives tile
			// 0, and maxWorldX 300 gives (427 >> 7) = 3.
			int minTileX = minWorldX >> 7;
			int maxTileX = maxWorldX + 127 >> 7;
			int minTileZ = minWorldZ >> 7;
			int maxTileZ = maxWorldZ + 127 >> 7;
			// When all four corner heights equal baseHeight, the model is returned as is. Only the
			// corners are compared, so ground raised strictly inside the footprint does not stop
			// this shortcut.
			if (heights[minTileX][minTileZ] == baseHeight && heights[maxTileX][minTileZ] == baseHeight
					&& heights[minTileX][maxTileZ] == baseHeight && heights[maxTileX][maxTileZ] == baseHeight) {
				return this;
			}
			Model model;
			// The copy shares every array with this model except vertexY, which gets a fresh
			// array, so bending the copy leaves this model's heights alone. vertexX and vertexZ
			// stay shared, so a later sideways move of either model moves both. Normals, overrides
			// and bounds are not carried over.
			if (copy) {
				model = new Model();
				model.vertexCount = this.vertexCount;
				model.faceCount = this.faceCount;
				model.textureCount = this.textureCount;
				model.vertexX = this.vertexX;
				model.vertexZ = this.vertexZ;
				model.faceA = this.faceA;
				model.faceB = this.faceB;
				model.faceC = this.faceC;
				model.faceTypes = this.faceTypes;
				model.faceAlpha = this.faceAlpha;
				model.facePriorities = this.facePriorities;
				model.faceTextureIds = this.faceTextureIds;
				model.faceColors = this.faceColors;
				model.faceColorOverride = this.faceColorOverride;
				model.defaultPriority = this.defaultPriority;
				model.textureModes = this.textureModes;
				model.textureA = this.textureA;
				model.textureB = this.textureB;
				model.textureC = this.textureC;
				model.vertexLabels = this.vertexLabels;
				model.faceLabels = this.faceLabels;
				model.faceGroupsA = this.faceGroupsA;
				model.faceGroupsB = this.faceGroupsB;
				model.anchorX = this.anchorX;
				model.anchorY = this.anchorY;
				model.vertexY = new int[model.vertexCount];
			} else {
				model = this;
			}
			// With clipHeight 0, every vertex is shifted by the full terrain offset under it.
			if (clipHeight == 0) {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int worldX = this.vertexX[vertex] + x;
					int worldZ = this.vertexZ[vertex] + z;
					// fracX and fracZ give the position inside a 128-unit tile, 0 to 127, and
					// tileX/tileZ give the tile itself. worldX 200 gives tile 1 with fraction 72.
					int fracX = worldX & 0x7f;
					int fracZ = worldZ & 0x7f;
					int tileX = worldX >> 7;
					int tileZ = worldZ >> 7;
					// Bilinear blend. Each row of two corner heights is mixed across X by fracX,
					// then the two rows are mixed across Z by fracZ, with each step scaled back by
					// >> 7. Corner heights 0 and 128 along X with fracX 72 give (0 * 56 + 128 *
					// 72) >> 7 = 72 for that row.
					int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
							+ (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
					// The vertex moves by the ground height minus baseHeight, so ground at
					// baseHeight leaves it where it is. Height 72 with baseHeight 40 adds 32 to
					// its Y.
					model.vertexY[vertex] = this.vertexY[vertex] + height - baseHeight;
				}
			} else {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					// ratio is the negated Y shifted left by 16 and divided by a value derived
					// from maxHeight. That divisor is zero exactly when maxHeight is 0, and the
					// division then throws ArithmeticException.
					int ratio = (-this.vertexY[vertex] << 16) / (this.maxHeight * 762597167);
					// Only vertices whose ratio is below clipHeight are written in this branch.
					if (ratio < clipHeight) {
						int worldX = this.vertexX[vertex] + x;
						int worldZ = this.vertexZ[vertex] + z;
						int fracX = worldX & 0x7f;
						int fracZ = worldZ & 0x7f;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
								+ (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						// The terrain offset is scaled by (clipHeight - ratio) / clipHeight. With
						// clipHeight 100, ratio 25 and an offset of 32, the vertex moves by 32 *
						// 75 / 100 = 24; a vertex with ratio 0 gets the full offset.
						model.vertexY[vertex] = this.vertexY[vertex] + (height - baseHeight) * (clipHeight - ratio) / clipHeight;
					}
				}
			}
			// Y values changed, so the cached bounds and normals are dropped. For a copy this
			// affects only the new model's fields.
			model.invalidate();
			return model;
		}
		// Footprints outside the grid return this model without any change or invalidation.
		return this;
	}

	/**
	 * Fetches the file's bytes and decodes them. A missing file gives null rather than an
	 * exception.
	 */
	public static Model loadModel(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 762129378);
		return data == null ? null : new Model(data);
	}

	/**
	 * Picks a decoder from the last two bytes: both -1 (0xFF) selects the 23-byte trailer layout,
	 * and anything else selects the 18-byte one. Data shorter than two bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Model(byte[] data) {
		if (data[data.length - 1] == -1 && data[data.length - 2] == -1) {
			this.decodeExtended(data);
		} else {
			this.decodeBasic(data);
		}
	}

	/**
	 * Rotates every vertex about the Y axis by a table angle, treating sin and cos as fixed-point
	 * with 16 fraction bits. For sin 65536 and cos 0, (x, z) = (10, 0) becomes (0, -10).
	 */
	public void rotateY(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			// The new X goes into a temporary first, because the new Z still needs the old X.
			int rotatedX = this.vertexZ[vertex] * sin + this.vertexX[vertex] * cos >> 16;
			this.vertexZ[vertex] = this.vertexZ[vertex] * cos - this.vertexX[vertex] * sin >> 16;
			this.vertexX[vertex] = rotatedX;
		}
		// Rotation changes positions and normal directions, so both caches are dropped.
		this.invalidate();
	}

	// Older format: the header sits in the last 18 bytes.
	void decodeBasic(byte[] data) {
		boolean usesFaceTypes = false;
		boolean usesColorOverride = false;
		// Five independent cursors over the same bytes. Interleaved streams (flags, X, Y, Z,
		// labels) can then be read in step, one value per element from each.
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		// Header fields: two 2-byte counts, the texture count, five flag bytes and four 2-byte
		// section lengths, 18 bytes in all.
		buffer1.offset = (data.length - 18) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-424266630);
		int faceTypeFlag = buffer1.readUnsignedByte(1402278903);
		int alphaMode = buffer1.readUnsignedByte(-773236535);
		int priorityFlag = buffer1.readUnsignedByte(-342056441);
		int faceLabelFlag = buffer1.readUnsignedByte(402159753);
		int vertexLabelFlag = buffer1.readUnsignedByte(-1152068314);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		// Section offsets follow in a fixed order. An optional section whose flag is off takes no
		// bytes, so its offset equals the next one's. For 10 vertices and 20 faces with no
		// per-face alpha, alphaOffset and faceLabelOffset are both 30.
		int position = 0;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		// Alpha byte 255 means one alpha byte per face follows; any other value is a single value
		// for all faces.
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		int colorOffset = position;
		// Colours take two bytes per face. Each texture takes six bytes, three unsigned shorts of
		// vertex indices.
		position += faces * 2;
		int textureOffset = position;
		position += textures * 6;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		// Counts are stored before any array is filled, and every loop below is bounded by these
		// header values.
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (textures > 0) {
			this.textureModes = new byte[textures];
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		// The type flag also allocates texture ids and alternative colours, because in this layout
		// the per-face type byte carries the texture bits as well.
		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
			this.faceTextureIds = new byte[faces];
			this.faceColorOverride = new short[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			// Without per-face alpha, the header byte is kept in defaultPriority.
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		this.faceColors = new short[faces];
		// Vertex pass: cursor 1 walks the flag bytes, cursors 2 to 4 walk the X, Y and Z deltas,
		// and cursor 5 walks the vertex labels.
		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			// Flag bits 1, 2 and 4 say whether an X, Y or Z delta is stored. A missing delta
			// counts as 0 and reads no bytes from that stream.
			int flags = buffer1.readUnsignedByte(578740687);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(-1209387533);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(-640534573);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(-532354816);
			}

			// Coordinates are deltas from the previous vertex, starting at (0, 0, 0). With
			// previous (10, 4, 7), flags 5 and deltas 3 and -2, the vertex is (13, 4, 5).
			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(-1472706256);
			}
		}

		// Face pass: colours, type bytes, alpha, priority and labels are each read through their
		// own cursor.
		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				// Bit 0 of the type byte selects type 1. Bit 1 marks a textured face whose texture
				// index is the remaining upper bits, so 0x0B gives a type 1 face with texture 2.
				int typeFlags = buffer2.readUnsignedByte(-303122944);
				if ((typeFlags & 1) == 1) {
					this.faceTypes[face] = 1;
					usesFaceTypes = true;
				} else {
					this.faceTypes[face] = 0;
				}

				if ((typeFlags & 2) == 2) {
					// For a textured face, the colour read from the file moves to
					// faceColorOverride, and faceColors is set to 127.
					this.faceTextureIds[face] = (byte) (typeFlags >> 2);
					this.faceColorOverride[face] = this.faceColors[face];
					this.faceColors[face] = 127;
					// Only a moved colour other than -1 counts, and the pass through all faces
					// decides below whether the array is kept.
					if (this.faceColorOverride[face] != -1) {
						usesColorOverride = true;
					}
				} else {
					this.faceTextureIds[face] = -1;
					this.faceColorOverride[face] = -1;
				}
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(595577090);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(970160878);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(-558971427);
			}
		}

		// Index pass: one compression byte per face, with the deltas in the face-index section.
		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(-2481841);
			// Type 1 reads three fresh indices, each a delta from the one before. The first is a
			// delta from the previous face's last index.
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-1881445084) + previousIndex;
				indexB = buffer1.readSignedSmart(-994209671) + indexA;
				indexC = buffer1.readSignedSmart(464268488) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			// Type 2 keeps A, moves the old C into B and reads a new C, so the face shares the
			// edge from A to the old C with the previous face.
			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(15929062) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			// Type 3 keeps B, moves the old C into A and reads a new C.
			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(401569365) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			// Type 4 swaps A and B and reads a new C. Deltas 0, 1, 1 (type 1), then 1 (type 2),
			// then 1 (type 3) give the faces (0,1,2), (0,2,3) and (3,2,4). Any other compression
			// value writes nothing, so that face stays at (0,0,0).
			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(-1208581891) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = textureOffset * 2125156941;
		// Every texture in this layout is mode 0, with three vertex indices.
		for (int texture = 0; texture < textures; texture++) {
			this.textureModes[texture] = 0;
			this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
		}

		// A textured face whose texture triangle is exactly its own three vertices is reset to -1.
		// When no face points at a different triangle, the whole array is dropped. Index 255 is
		// the byte -1, meaning no texture.
		if (this.faceTextureIds != null) {
			boolean textureMismatch = false;
			for (int face = 0; face < faces; face++) {
				int textureIndex = this.faceTextureIds[face] & 0xff;
				if (textureIndex != 255) {
					if ((this.textureA[textureIndex] & 0xffff) == this.faceA[face]
							&& (this.textureB[textureIndex] & 0xffff) == this.faceB[face]
							&& (this.textureC[textureIndex] & 0xffff) == this.faceC[face]) {
						this.faceTextureIds[face] = -1;
					} else {
						textureMismatch = true;
					}
				}
			}

			if (!textureMismatch) {
				this.faceTextureIds = null;
			}
		}

		// Arrays that no face needed are released, so later code can test for null instead of
		// scanning.
		if (!usesColorOverride) {
			this.faceColorOverride = null;
		}

		if (!usesFaceTypes) {
			this.faceTypes = null;
		}
	}

	/**
	 * Replaces every faceColorOverride entry equal to from, and does nothing when the model has no
	 * such array. A copy sharing this array sees the change too.
	 */
	public void recolorFallback(short from, short to) {
		if (this.faceColorOverride == null) {
			return;
		}
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColorOverride[face] == from) {
				this.faceColorOverride[face] = to;
			}
		}
	}

	// Returns the index of an equal vertex, appending a copy when none exists.
	final int mergeVertex(Model source, int vertex) {
		int index = -1;
		int x = source.vertexX[vertex];
		int y = source.vertexY[vertex];
		int z = source.vertexZ[vertex];
		// Linear search over the vertices already present, so combining models this way costs
		// O(n²) comparisons. The first exact match wins.
		for (int existing = 0; existing < this.vertexCount; existing++) {
			if (x == this.vertexX[existing] && y == this.vertexY[existing] && z == this.vertexZ[existing]) {
				index = existing;
				break;
			}
		}

		if (index == -1) {
			// The target arrays must have room at index vertexCount; the merging constructor sizes
			// them to the sum over all inputs.
			this.vertexX[this.vertexCount] = x;
			this.vertexY[this.vertexCount] = y;
			this.vertexZ[this.vertexCount] = z;
			// When the source has labels, the target's vertexLabels must exist. A reused vertex
			// keeps the label of whichever model added it first.
			if (source.vertexLabels != null) {
				this.vertexLabels[this.vertexCount] = source.vertexLabels[vertex];
			}

			index = this.vertexCount++;
		}

		return index;
	}

	/**
	 * Copies a model, either sharing or cloning vertices, colours, alternative colours and
	 * priorities according to the flags; every other array is always shared. Cached normals are
	 * shared as well, while bounds start uncomputed because boundsComputed defaults to false.
	 */
	public Model(Model source, boolean shareVertices, boolean shareColors, boolean shareColorOverride, boolean sharePriorities) {
		this.vertexCount = source.vertexCount;
		this.faceCount = source.faceCount;
		this.textureCount = source.textureCount;
		if (shareVertices) {
			this.vertexX = source.vertexX;
			this.vertexY = source.vertexY;
			this.vertexZ = source.vertexZ;
		} else {
			this.vertexX = new int[this.vertexCount];
			this.vertexY = new int[this.vertexCount];
			this.vertexZ = new int[this.vertexCount];
			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				this.vertexX[vertex] = source.vertexX[vertex];
				this.vertexY[vertex] = source.vertexY[vertex];
				this.vertexZ[vertex] = source.vertexZ[vertex];
			}
		}

		if (shareColors) {
			this.faceColors = source.faceColors;
		} else {
			this.faceColors = new short[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				this.faceColors[face] = source.faceColors[face];
			}
		}

		// Alternative colours are cloned only when not shared and present. Otherwise the reference
		// is shared, and null stays null.
		if (!shareColorOverride && source.faceColorOverride != null) {
			this.faceColorOverride = new short[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				this.faceColorOverride[face] = source.faceColorOverride[face];
			}
		} else {
			this.faceColorOverride = source.faceColorOverride;
		}

		if (sharePriorities) {
			this.facePriorities = source.facePriorities;
		} else {
			// An unshared priority array is always created, filled with 0 when the source has
			// none, so the copy then never has null priorities.
			this.facePriorities = new byte[this.faceCount];
			if (source.facePriorities == null) {
				for (int face = 0; face < this.faceCount; face++) {
					this.facePriorities[face] = 0;
				}
			} else {
				for (int face = 0; face < this.faceCount; face++) {
					this.facePriorities[face] = source.facePriorities[face];
				}
			}
		}

		this.faceA = source.faceA;
		this.faceB = source.faceB;
		this.faceC = source.faceC;
		this.faceTypes = source.faceTypes;
		this.faceAlpha = source.faceAlpha;
		this.faceTextureIds = source.faceTextureIds;
		this.defaultPriority = source.defaultPriority;
		this.textureModes = source.textureModes;
		this.textureA = source.textureA;
		this.textureB = source.textureB;
		this.textureC = source.textureC;
		this.vertexLabels = source.vertexLabels;
		this.faceLabels = source.faceLabels;
		this.faceGroupsA = source.faceGroupsA;
		this.faceGroupsB = source.faceGroupsB;
		this.vertexNormals = source.vertexNormals;
		this.faceNormals = source.faceNormals;
		this.vertexNormalsOverride = source.vertexNormalsOverride;
		this.anchorX = source.anchorX;
		this.anchorY = source.anchorY;
	}

	/**
	 * Negates X and Z, a half turn about the Y axis: (3, y, -2) becomes (-3, y, 2). Because this
	 * is a rotation, face winding stays correct and no index swap is needed.
	 */
	public void negateCoords() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = -this.vertexX[vertex];
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		this.invalidate();
	}

	/**
	 * Computes the box over all vertices unless it is already valid. With no vertices the starting
	 * values remain, which leaves minX above maxX.
	 */
	void computeBounds() {
		if (this.boundsComputed) {
			return;
		}
		this.maxHeight = 0;
		this.maxY = 0;
		// X starts at ±999999 and Z at ±99999. A model lying entirely beyond one of these values
		// keeps the starting value for that bound.
		this.minX = 999999;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = 99999;
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			int y = this.vertexY[vertex];
			int z = this.vertexZ[vertex];
			if (x < this.minX) {
				this.minX = x;
			}

			if (x > this.maxX) {
				this.maxX = x;
			}

			if (z < this.minZ) {
				this.minZ = z;
			}

			if (z > this.maxZ) {
				this.maxZ = z;
			}

			// maxHeight is reset to 0, so its first change needs a vertex with negative Y.
			if (-y > this.maxHeight * 762597167) {
				this.maxHeight = -y * -1914349617;
			}

			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		this.boundsComputed = true;
	}

	// Turns the per-vertex and per-face labels into index lists grouped by label.
	void buildFaceGroups() {
		if (this.vertexLabels != null) {
			// Counting sort: count each label, size each group, then fill the groups using the
			// counts as write positions. Labels must be 0 to 255 to index groupSizes.
			int[] groupSizes = new int[256];
			int maxLabel = 0;
			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				int label = this.vertexLabels[vertex];
				groupSizes[label]++;
				if (label > maxLabel) {
					maxLabel = label;
				}
			}

			// Groups are made for every label from 0 to the largest seen, and unused labels get
			// empty arrays. Labels [0, 2, 0] give [[0, 2], [], [1]].
			this.faceGroupsA = new int[maxLabel + 1][];
			for (int label = 0; label <= maxLabel; label++) {
				this.faceGroupsA[label] = new int[groupSizes[label]];
				// Counts are reset to 0 so the same array can serve as the next write position in
				// each group.
				groupSizes[label] = 0;
			}

			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				int label = this.vertexLabels[vertex];
				this.faceGroupsA[label][groupSizes[label]++] = vertex;
			}

			// Labels are consumed, so a second call skips this block and groups are built only
			// once unless labels are set again.
			this.vertexLabels = null;
		}

		if (this.faceLabels != null) {
			int[] groupSizes = new int[256];
			int maxLabel = 0;
			for (int face = 0; face < this.faceCount; face++) {
				int label = this.faceLabels[face];
				groupSizes[label]++;
				if (label > maxLabel) {
					maxLabel = label;
				}
			}

			this.faceGroupsB = new int[maxLabel + 1][];
			for (int label = 0; label <= maxLabel; label++) {
				this.faceGroupsB[label] = new int[groupSizes[label]];
				groupSizes[label] = 0;
			}

			for (int face = 0; face < this.faceCount; face++) {
				int label = this.faceLabels[face];
				this.faceGroupsB[label][groupSizes[label]++] = face;
			}

			this.faceLabels = null;
		}
	}

	/**
	 * Quarter turn in the X–Z plane: X takes the old Z and Z takes minus the old X. (1, 0) becomes
	 * (0, -1), and four calls restore the model.
	 */
	public void rotateQuarterZ() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
		this.invalidate();
	}

	/**
	 * Reflects the model across Z = 0. A reflection reverses triangle winding, so A and C are
	 * swapped to keep the computeNormals cross product pointing the same way relative to the
	 * surface.
	 */
	public void mirrorFaces() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		for (int face = 0; face < this.faceCount; face++) {
			int first = this.faceA[face];
			this.faceA[face] = this.faceC[face];
			this.faceC[face] = first;
		}
		this.invalidate();
	}

	/**
	 * The opposite quarter turn to rotateQuarterZ: Z takes the old X and X takes minus the old Z.
	 * (1, 0) becomes (0, 1), so one call of each cancels out.
	 */
	public void rotateQuarterY() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int z = this.vertexZ[vertex];
			this.vertexZ[vertex] = this.vertexX[vertex];
			this.vertexX[vertex] = -z;
		}
		this.invalidate();
	}

	// Vertices shared by both models get their normals summed.
	static void mergeOverlapA(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideSharedFaces) {
		// The bounds of second serve as a quick reject, and the normals supply the weights, so
		// both must be current before matching.
		first.ensureBounds();
		first.computeNormals();
		second.ensureBounds();
		second.computeNormals();
		// A new stamp value means marks left by earlier calls are ignored without clearing the
		// static arrays.
		markStamp++;
		int sharedCount = 0;
		int[] secondX = second.vertexX;
		int secondVertexCount = second.vertexCount;
		for (int vertex = 0; vertex < first.vertexCount; vertex++) {
			VertexNormal normal = first.vertexNormals[vertex];
			// Only vertices with a nonzero weight take part; any vertex of a type 0 face has one.
			if (normal.weight * -2066832217 != 0) {
				// The offsets move first's vertex into second's coordinates. Only the upper Y
				// bound is tested because no lower Y bound is kept.
				int y = first.vertexY[vertex] - offsetY;
				if (y <= second.maxY) {
					int x = first.vertexX[vertex] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = first.vertexZ[vertex] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							// Exact search over second's vertices. If several of them match one
							// vertex, each adds its own normal.
							for (int other = 0; other < secondVertexCount; other++) {
								VertexNormal otherNormal = second.vertexNormals[other];
								if (x == secondX[other] && z == second.vertexZ[other] && y == second.vertexY[other]
										&& otherNormal.weight * -2066832217 != 0) {
									// Override arrays, and their entries, are created only for
									// vertices that actually match. Each entry starts from that
									// vertex's own normal.
									if (first.vertexNormalsOverride == null) {
										first.vertexNormalsOverride = new VertexNormal[first.vertexCount];
									}

									if (second.vertexNormalsOverride == null) {
										second.vertexNormalsOverride = new VertexNormal[secondVertexCount];
									}

									VertexNormal merged = first.vertexNormalsOverride[vertex];
									if (merged == null) {
										merged = first.vertexNormalsOverride[vertex] = new VertexNormal(normal);
									}

									VertexNormal otherMerged = second.vertexNormalsOverride[other];
									if (otherMerged == null) {
										otherMerged = second.vertexNormalsOverride[other] = new VertexNormal(otherNormal);
									}

									// The sums use each side's original normal rather than its
									// blended override, so the result does not depend on the order
									// of matches.
									merged.x += otherNormal.x * 1;
									merged.y += otherNormal.y * 1;
									merged.z += otherNormal.z * 1;
									merged.weight += otherNormal.weight * 1;
									otherMerged.x += normal.x * 1;
									otherMerged.y += normal.y * 1;
									otherMerged.z += normal.z * 1;
									otherMerged.weight += normal.weight * 1;
									sharedCount++;
									// Both vertices are stamped so the face test below can find
									// them.
									markStampsA[vertex] = markStamp;
									markStampsB[other] = markStamp;
								}
							}
						}
					}
				}
			}
		}

		// With at least three matches and hideSharedFaces set, every face whose three vertices are
		// all stamped becomes type 2 on both models; a later computeNormals adds nothing for such
		// faces. A missing faceTypes array is first created, filled with zeros.
		if (sharedCount >= 3 && hideSharedFaces) {
			for (int face = 0; face < first.faceCount; face++) {
				if (markStampsA[first.faceA[face]] == markStamp && markStampsA[first.faceB[face]] == markStamp
						&& markStampsA[first.faceC[face]] == markStamp) {
					if (first.faceTypes == null) {
						first.faceTypes = new byte[first.faceCount];
					}

					first.faceTypes[face] = 2;
				}
			}

			for (int face = 0; face < second.faceCount; face++) {
				if (markStampsB[second.faceA[face]] == markStamp && markStampsB[second.faceB[face]] == markStamp
						&& markStampsB[second.faceC[face]] == markStamp) {
					if (second.faceTypes == null) {
						second.faceTypes = new byte[second.faceCount];
					}

					second.faceTypes[face] = 2;
				}
			}
		}
	}

	/**
	 * Shifts every vertex. invalidate also drops the normals, although a translation alone leaves
	 * their directions unchanged.
	 */
	public void translate(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] += dx;
			this.vertexY[vertex] += dy;
			this.vertexZ[vertex] += dz;
		}
		this.invalidate();
	}

	/**
	 * Exact 16-bit match on faceColors. Textured faces from the 18-byte layout hold 127 here, so
	 * from = 127 also changes them.
	 */
	public void replaceFaceColor(short from, short to) {
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColors[face] == from) {
				this.faceColors[face] = to;
			}
		}
	}

	/**
	 * Performs the same replacement on faceColorOverride as recolorFallback, with no effect when
	 * that array is null.
	 */
	public void replaceFallbackColor(short from, short to) {
		if (this.faceColorOverride == null) {
			return;
		}
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColorOverride[face] == from) {
				this.faceColorOverride[face] = to;
			}
		}
	}

	/**
	 * Same reflection as mirrorFaces. The index swap has to accompany the Z negation, or the
	 * normals computed afterwards point the other way.
	 */
	public void mirrorFacesB() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		for (int face = 0; face < this.faceCount; face++) {
			int first = this.faceA[face];
			this.faceA[face] = this.faceC[face];
			this.faceC[face] = first;
		}
		this.invalidate();
	}

	/**
	 * Clamps a light level to the range 2 to 126: 130 gives 126, and -5 gives 2.
	 */
	static final int clampShadeFinal(int shade) {
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = 126;
		}
		return shade;
	}

	public void computeNormals() {
		// Normals stay cached until invalidate sets vertexNormals to null.
		if (this.vertexNormals != null) {
			return;
		}
		this.vertexNormals = new VertexNormal[this.vertexCount];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexNormals[vertex] = new VertexNormal();
		}
		int face = 0;
		while (face < this.faceCount) {
			int vertexA = this.faceA[face];
			int vertexB = this.faceB[face];
			int vertexC = this.faceC[face];
			// Edge vectors from A to B and from A to C; their cross product follows the face's
			// winding.
			int dx1 = this.vertexX[vertexB] - this.vertexX[vertexA];
			int dy1 = this.vertexY[vertexB] - this.vertexY[vertexA];
			int dz1 = this.vertexZ[vertexB] - this.vertexZ[vertexA];
			int dx2 = this.vertexX[vertexC] - this.vertexX[vertexA];
			int dy2 = this.vertexY[vertexC] - this.vertexY[vertexA];
			int dz2 = this.vertexZ[vertexC] - this.vertexZ[vertexA];
			int normalX = dy1 * dz2 - dy2 * dz1;
			int normalY = dz1 * dx2 - dz2 * dx1;
			int normalZ = dx1 * dy2 - dx2 * dy1;
			// halve the cross product until it fits the fixed-point range
			while (true) {
				// Components within ±8192 keep the squared sum at most 3 * 8192² = 201,326,592,
				// well under the int limit. A negative component halves toward -1, which is still
				// in range, so the loop ends.
				if (normalX <= 8192 && normalY <= 8192 && normalZ <= 8192 && normalX >= -8192 && normalY >= -8192
						&& normalZ >= -8192) {
					int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
					// A degenerate face has length 0. Using 1 avoids a division by zero and yields
					// a zero normal.
					if (length <= 0) {
						length = 1;
					}
					// Unit normal scaled to 256, so a cross product of (0, 0, 100) gives (0, 0,
					// 256).
					int unitX = normalX * 256 / length;
					int unitY = normalY * 256 / length;
					int unitZ = normalZ * 256 / length;
					byte type;
					if (this.faceTypes == null) {
						type = 0;
					} else {
						type = this.faceTypes[face];
					}
					// Type 0 adds its unit normal to each of its three vertices and raises their
					// weights, so a vertex normal becomes a sum over its smooth faces.
					if (type == 0) {
						VertexNormal normalA = this.vertexNormals[vertexA];
						normalA.x += unitX * -2038057639;
						normalA.y += unitY * 1341700349;
						normalA.z += unitZ * 914658187;
						normalA.weight += 1381810967;
						VertexNormal normalB = this.vertexNormals[vertexB];
						normalB.x += unitX * -2038057639;
						normalB.y += unitY * 1341700349;
						normalB.z += unitZ * 914658187;
						normalB.weight += 1381810967;
						VertexNormal normalC = this.vertexNormals[vertexC];
						normalC.x += unitX * -2038057639;
						normalC.y += unitY * 1341700349;
						normalC.z += unitZ * 914658187;
						normalC.weight += 1381810967;
					} else if (type == 1) {
						if (this.faceNormals == null) {
							this.faceNormals = new FaceNormal[this.faceCount];
						}
						FaceNormal faceNormal = this.faceNormals[face] = new FaceNormal();
						faceNormal.x = unitX * 865851563;
						faceNormal.y = unitY * -476116021;
						faceNormal.z = unitZ * 1467163603;
					}
					// The face advances only after its normal fits the range; otherwise the same
					// face is halved again.
					face++;
					break;
				}
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}
		}
	}

	/**
	 * Drops every cached value derived from vertex positions, including normals blended by
	 * mergeOverlap. Every geometry edit in this class calls it after moving vertices.
	 */
	void invalidate() {
		this.vertexNormals = null;
		this.vertexNormalsOverride = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	/**
	 * Works like replaceFaceColor: only exact matches in faceColors change, and alternative
	 * colours are untouched.
	 */
	public void replaceFaceColorB(short from, short to) {
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColors[face] == from) {
				this.faceColors[face] = to;
			}
		}
	}

	/**
	 * Same normal blending and face marking as mergeOverlapA. Two boxes touching along one side
	 * share four vertices: each pair sums both normals, and with hideSharedFaces the triangles
	 * built only from those four vertices become type 2 on each side.
	 */
	static void mergeOverlapC(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideSharedFaces) {
		first.ensureBounds();
		first.computeNormals();
		second.ensureBounds();
		second.computeNormals();
		// Incrementing before matching starts a new marking generation for this call.
		markStamp++;
		int sharedCount = 0;
		int[] secondX = second.vertexX;
		int secondVertexCount = second.vertexCount;
		for (int vertex = 0; vertex < first.vertexCount; vertex++) {
			VertexNormal normal = first.vertexNormals[vertex];
			if (normal.weight * -2066832217 != 0) {
				int y = first.vertexY[vertex] - offsetY;
				if (y <= second.maxY) {
					int x = first.vertexX[vertex] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = first.vertexZ[vertex] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							for (int other = 0; other < secondVertexCount; other++) {
								VertexNormal otherNormal = second.vertexNormals[other];
								if (x == secondX[other] && z == second.vertexZ[other] && y == second.vertexY[other]
										&& otherNormal.weight * -2066832217 != 0) {
									if (first.vertexNormalsOverride == null) {
										first.vertexNormalsOverride = new VertexNormal[first.vertexCount];
									}

									if (second.vertexNormalsOverride == null) {
										second.vertexNormalsOverride = new VertexNormal[secondVertexCount];
									}

									VertexNormal merged = first.vertexNormalsOverride[vertex];
									if (merged == null) {
										merged = first.vertexNormalsOverride[vertex] = new VertexNormal(normal);
									}

									VertexNormal otherMerged = second.vertexNormalsOverride[other];
									if (otherMerged == null) {
										otherMerged = second.vertexNormalsOverride[other] = new VertexNormal(otherNormal);
									}

									merged.x += otherNormal.x * 1;
									merged.y += otherNormal.y * 1;
									merged.z += otherNormal.z * 1;
									merged.weight += otherNormal.weight * 1;
									otherMerged.x += normal.x * 1;
									otherMerged.y += normal.y * 1;
									otherMerged.z += normal.z * 1;
									otherMerged.weight += normal.weight * 1;
									sharedCount++;
									markStampsA[vertex] = markStamp;
									markStampsB[other] = markStamp;
								}
							}
						}
					}
				}
			}
		}

		// sharedCount counts matched pairs, and with fewer than three, no triangle of distinct
		// vertices can be fully stamped.
		if (sharedCount >= 3 && hideSharedFaces) {
			for (int face = 0; face < first.faceCount; face++) {
				if (markStampsA[first.faceA[face]] == markStamp && markStampsA[first.faceB[face]] == markStamp
						&& markStampsA[first.faceC[face]] == markStamp) {
					if (first.faceTypes == null) {
						first.faceTypes = new byte[first.faceCount];
					}

					first.faceTypes[face] = 2;
				}
			}

			for (int face = 0; face < second.faceCount; face++) {
				if (markStampsB[second.faceA[face]] == markStamp && markStampsB[second.faceB[face]] == markStamp
						&& markStampsB[second.faceC[face]] == markStamp) {
					if (second.faceTypes == null) {
						second.faceTypes = new byte[second.faceCount];
					}

					second.faceTypes[face] = 2;
				}
			}
		}
	}

	public final FrameCopy buildRenderModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		// Normals must exist before lighting; if they are already cached, they are reused.
		this.computeNormals();
		// lightMagnitude scales the light vector's length by contrast / 256. Light (-50, -10, -50)
		// has length 71, and contrast 768 gives 768 * 71 >> 8 = 213. A zero result makes the
		// divisions below throw.
		int lightMagnitude = contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
		FrameCopy renderModel = new FrameCopy();
		renderModel.faceColors1 = new int[this.faceCount];
		renderModel.faceColors2 = new int[this.faceCount];
		renderModel.faceColors3 = new int[this.faceCount];
		// Texture remapping runs only when the model has textures and at least one face refers to
		// one.
		if (this.textureCount > 0 && this.faceTextureIds != null) {
			// The first use of textureMap counts the faces for each texture.
			int[] textureMap = new int[this.textureCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					textureMap[this.faceTextureIds[face] & 0xff]++;
				}
			}

			renderModel.textureCount = 0;
			// Only textures used by at least one face and in mode 0 reach the render model.
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureCount++;
				}
			}

			renderModel.textureA = new int[renderModel.textureCount];
			renderModel.textureB = new int[renderModel.textureCount];
			renderModel.textureC = new int[renderModel.textureCount];
			int next = 0;
			// The second use of textureMap maps each old index to a new compact one, or to -1 if
			// dropped. Three textures used as [yes, no, yes] give textureCount 2 and the map [0,
			// -1, 1].
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureA[next] = this.textureA[texture] & 0xffff;
					renderModel.textureB[next] = this.textureB[texture] & 0xffff;
					renderModel.textureC[next] = this.textureC[texture] & 0xffff;
					textureMap[texture] = next++;
				} else {
					textureMap[texture] = -1;
				}
			}

			// Faces get compact indices. A face on a dropped texture gets -1 from the map.
			renderModel.textureIndices = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					renderModel.textureIndices[face] = (byte) textureMap[this.faceTextureIds[face] & 0xff];
				} else {
					renderModel.textureIndices[face] = -1;
				}
			}
		}

		for (int face = 0; face < this.faceCount; face++) {
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}

			byte priority;
			if (this.facePriorities == null) {
				priority = 0;
			} else {
				priority = this.facePriorities[face];
			}

			short colorOverride;
			if (this.faceColorOverride == null) {
				colorOverride = -1;
			} else {
				colorOverride = this.faceColorOverride[face];
			}

			// Priority -2 forces type 3 and priority -1 forces type 2, whatever faceTypes holds.
			if (priority == -2) {
				type = 3;
			}

			if (priority == -1) {
				type = 2;
			}

			// With no alternative colour, the face's own colour is shaded.
			if (colorOverride == -1) {
				// Type 0 shades each corner. The light vector is dotted with the corner's
				// accumulated normal, divided by lightMagnitude times the corner's weight, and
				// added to ambient. A blended normal from mergeOverlap is used when one exists.
				if (type == 0) {
					int color = this.faceColors[face] & 0xffff;
					VertexNormal normalA;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
						normalA = this.vertexNormalsOverride[this.faceA[face]];
					} else {
						normalA = this.vertexNormals[this.faceA[face]];
					}
					int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * 1983063125)
							+ lightZ * (normalA.z * -397804509)) / (lightMagnitude * (normalA.weight * -2066832217));
					renderModel.faceColors1[face] = applyShade(color, lightA);
					VertexNormal normalB;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
						normalB = this.vertexNormalsOverride[this.faceB[face]];
					} else {
						normalB = this.vertexNormals[this.faceB[face]];
					}
					int lightB = ambient + (lightX * (normalB.x * -917159191) + lightY * (normalB.y * 1983063125)
							+ lightZ * (normalB.z * -397804509)) / (lightMagnitude * (normalB.weight * -2066832217));
					renderModel.faceColors2[face] = applyShade(color, lightB);
					VertexNormal normalC;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
						normalC = this.vertexNormalsOverride[this.faceC[face]];
					} else {
						normalC = this.vertexNormals[this.faceC[face]];
					}
					int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1983063125)
							+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
					renderModel.faceColors3[face] = applyShade(color, lightC);
				} else if (type == 1) {
					FaceNormal faceNormal = this.faceNormals[face];
					int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * -860995101)
							+ lightZ * (faceNormal.z * -1876022181)) / (lightMagnitude + lightMagnitude / 2);
					renderModel.faceColors1[face] = applyShade(this.faceColors[face] & 0xffff, light);
					renderModel.faceColors3[face] = -1;
				} else if (type == 3) {
					renderModel.faceColors1[face] = 128;
					renderModel.faceColors3[face] = -1;
				} else {
					renderModel.faceColors3[face] = -2;
				}
			} else if (type == 0) {
				VertexNormal normalA;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
					normalA = this.vertexNormalsOverride[this.faceA[face]];
				} else {
					normalA = this.vertexNormals[this.faceA[face]];
				}
				int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * 1983063125)
						+ lightZ * (normalA.z * -397804509)) / (lightMagnitude * (normalA.weight * -2066832217));
				renderModel.faceColors1[face] = clampShadeB(lightA);
				VertexNormal normalB;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
					normalB = this.vertexNormalsOverride[this.faceB[face]];
				} else {
					normalB = this.vertexNormals[this.faceB[face]];
				}
				int lightB = ambient + (lightX * (normalB.x * -917159191) + lightY * (normalB.y * 1983063125)
						+ lightZ * (normalB.z * -397804509)) / (lightMagnitude * (normalB.weight * -2066832217));
				renderModel.faceColors2[face] = clampShadeB(lightB);
				VertexNormal normalC;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
					normalC = this.vertexNormalsOverride[this.faceC[face]];
				} else {
					normalC = this.vertexNormals[this.faceC[face]];
				}
				int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1983063125)
						+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
				renderModel.faceColors3[face] = clampShadeB(lightC);
			} else if (type == 1) {
				FaceNormal faceNormal = this.faceNormals[face];
				int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * -860995101)
						+ lightZ * (faceNormal.z * -1876022181)) / (lightMagnitude + lightMagnitude / 2);
				renderModel.faceColors1[face] = clampShadeB(light);
				renderModel.faceColors3[face] = -1;
			} else {
				renderModel.faceColors3[face] = -2;
			}
		}

		// Labels become groups here, so this call consumes vertexLabels and faceLabels on this
		// model.
		this.buildFaceGroups();
		renderModel.vertexCount = this.vertexCount;
		// Vertex and face arrays are shared with the render model, so later edits to this model's
		// vertices also move it.
		renderModel.vertexX = this.vertexX;
		renderModel.vertexY = this.vertexY;
		renderModel.vertexZ = this.vertexZ;
		renderModel.faceCount = this.faceCount;
		renderModel.faceA = this.faceA;
		renderModel.faceB = this.faceB;
		renderModel.faceC = this.faceC;
		renderModel.faceAlpha = this.faceAlpha;
		renderModel.facePriorities = this.facePriorities;
		renderModel.defaultPriority = this.defaultPriority;
		renderModel.faceGroupsA = this.faceGroupsA;
		renderModel.faceGroupsB = this.faceGroupsB;
		renderModel.faceColorOverride = this.faceColorOverride;
		return renderModel;
	}

	// Scales the lightness bits of an HSL color and keeps hue and saturation.
	static final int applyShade(int color, int light) {
		// The low seven bits hold the lightness, which is scaled by light / 128 and clamped to 2
		// to 126. Colour 0x1F40 with light 96 gives 64 * 96 >> 7 = 48, so the result is 0x1F30.
		// Bits above 16 are cleared by the 0xff80 mask.
		int lightness = light * (color & 0x7f) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	/**
	 * Clamp used for faces with an alternative colour, where only the light level is stored.
	 */
	static final int clampShadeB(int shade) {
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = 126;
		}
		return shade;
	}

	/**
	 * Scales each axis by factor / 128, so 128 leaves an axis unchanged and 64 halves it. Integer
	 * division truncates toward zero: -3 at factor 64 gives -192 / 128 = -1. Products beyond the
	 * int range wrap.
	 */
	public void scale(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = this.vertexZ[vertex] * scaleZ / 128;
		}
		this.invalidate();
	}

	/**
	 * Same lookup as loadModel; a missing file gives null.
	 */
	public static Model loadModelAlt(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 1913310531);
		return data == null ? null : new Model(data);
	}

	/**
	 * Decodes the 23-byte trailer layout, in which textures can have modes other than 0.
	 */
	void decodeScaled(byte[] data) {
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		ByteBuffer buffer6 = new ByteBuffer(data);
		ByteBuffer buffer7 = new ByteBuffer(data);
		buffer1.offset = (data.length - 23) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-1249138395);
		int faceTypeFlag = buffer1.readUnsignedByte(1279975530);
		int alphaMode = buffer1.readUnsignedByte(863874415);
		int priorityFlag = buffer1.readUnsignedByte(1241491190);
		int faceLabelFlag = buffer1.readUnsignedByte(-824314110);
		int faceTextureFlag = buffer1.readUnsignedByte(-1833148463);
		int vertexLabelFlag = buffer1.readUnsignedByte(245238164);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		int textureIndexLength = buffer1.readUnsignedShort(1084016458);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		// Texture mode bytes open the data, one per texture. Mode 0 counts as simple and modes 1
		// to 3 as complex, and mode 2 is also counted as cube, so modes [0, 2, 1] give counts of
		// 1, 2 and 1.
		if (textures > 0) {
			this.textureModes = new byte[textures];
			buffer1.offset = 0;
			for (int texture = 0; texture < textures; texture++) {
				byte mode = this.textureModes[texture] = buffer1.readByte(-555445923);
				if (mode == 0) {
					simpleTextureCount++;
				}

				if (mode >= 1 && mode <= 3) {
					complexTextureCount++;
				}

				if (mode == 2) {
					cubeTextureCount++;
				}
			}
		}

		// Sections begin after the mode bytes, and a flagged section takes no space when its flag
		// is off.
		int position = textures;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		int colorOverrideOffset = position;
		if (faceTextureFlag == 1) {
			position += faces * 2;
		}

		int textureIdOffset = position;
		position += textureIndexLength;
		int colorOffset = position;
		position += faces * 2;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		int simpleTextureOffset = position;
		position += simpleTextureCount * 6;
		int complexTextureOffset = position;
		position += complexTextureCount * 6;
		int textureScaleOffset = position;
		position += complexTextureCount * 6;
		int textureRotationOffset = position;
		position += complexTextureCount * 2;
		int textureDirectionOffset = position;
		position += complexTextureCount;
		int textureTranslationOffset = position;
		position += complexTextureCount * 2 + cubeTextureCount * 2;
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		if (faceTextureFlag == 1) {
			this.faceColorOverride = new short[faces];
		}

		if (faceTextureFlag == 1 && textures > 0) {
			this.faceTextureIds = new byte[faces];
		}

		this.faceColors = new short[faces];
		if (textures > 0) {
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			int flags = buffer1.readUnsignedByte(754884285);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(263599153);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(-156788718);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(-438029774);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(824742155);
			}
		}

		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		buffer6.offset = colorOverrideOffset * 2125156941;
		buffer7.offset = textureIdOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				this.faceTypes[face] = buffer2.readByte(2130559754);
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(1608153685);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(586900767);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(1054603181);
			}

			if (faceTextureFlag == 1) {
				this.faceColorOverride[face] = (short) (buffer6.readUnsignedShort(1084016458) - 1);
			}

			if (this.faceTextureIds != null && this.faceColorOverride[face] != -1) {
				this.faceTextureIds[face] = (byte) (buffer7.readUnsignedByte(545997712) - 1);
			}
		}

		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(-1059039102);
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-483834257) + previousIndex;
				indexB = buffer1.readSignedSmart(-1596380586) + indexA;
				indexC = buffer1.readSignedSmart(-13387103) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(-1049232060) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(136761855) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(-1116694926) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = simpleTextureOffset * 2125156941;
		buffer2.offset = complexTextureOffset * 2125156941;
		buffer3.offset = textureScaleOffset * 2125156941;
		buffer4.offset = textureRotationOffset * 2125156941;
		buffer5.offset = textureDirectionOffset * 2125156941;
		buffer6.offset = textureTranslationOffset * 2125156941;
		for (int texture = 0; texture < textures; texture++) {
			if ((this.textureModes[texture] & 0xdec6c428) == 0) {
				this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
				this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
				this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
			}
		}

		buffer1.offset = position * 2125156941;
		if (buffer1.readUnsignedByte(375898151) != 0) {
			new ModelExtras();
			buffer1.readUnsignedShort(1084016458);
			buffer1.readUnsignedShort(1084016458);
			buffer1.readUnsignedShort(1084016458);
			buffer1.readInt(-194932357);
		}
	}

	/**
	 * Decodes the 23-byte trailer layout in the same steps as decodeExtended, reading only the
	 * simple texture triangles.
	 */
	void decodeScaledAlt(byte[] data) {
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		ByteBuffer buffer6 = new ByteBuffer(data);
		ByteBuffer buffer7 = new ByteBuffer(data);
		// The header read from length - 23 covers 21 bytes and stops before the two 0xFF marker
		// bytes that the constructor tests.
		buffer1.offset = (data.length - 23) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-722120432);
		int faceTypeFlag = buffer1.readUnsignedByte(-773031116);
		int alphaMode = buffer1.readUnsignedByte(-543284295);
		int priorityFlag = buffer1.readUnsignedByte(713406407);
		int faceLabelFlag = buffer1.readUnsignedByte(-566236368);
		int faceTextureFlag = buffer1.readUnsignedByte(-1917361748);
		int vertexLabelFlag = buffer1.readUnsignedByte(1345487084);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		int textureIndexLength = buffer1.readUnsignedShort(1084016458);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (textures > 0) {
			this.textureModes = new byte[textures];
			buffer1.offset = 0;
			for (int texture = 0; texture < textures; texture++) {
				byte mode = this.textureModes[texture] = buffer1.readByte(879644042);
				if (mode == 0) {
					simpleTextureCount++;
				}

				if (mode >= 1 && mode <= 3) {
					complexTextureCount++;
				}

				if (mode == 2) {
					cubeTextureCount++;
				}
			}
		}

		int position = textures;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		// Alternative colours take two bytes per face, but only when faceTextureFlag is 1.
		int colorOverrideOffset = position;
		if (faceTextureFlag == 1) {
			position += faces * 2;
		}

		// Texture id bytes exist only for faces with an alternative colour, so their total length
		// comes from the header rather than from the face count.
		int textureIdOffset = position;
		position += textureIndexLength;
		int colorOffset = position;
		position += faces * 2;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		// Simple textures take six bytes each. Complex ones spread over coordinate, scale,
		// rotation, direction and translation sections, and each cube texture adds two more
		// translation bytes.
		int simpleTextureOffset = position;
		position += simpleTextureCount * 6;
		int complexTextureOffset = position;
		position += complexTextureCount * 6;
		int textureScaleOffset = position;
		position += complexTextureCount * 6;
		int textureRotationOffset = position;
		position += complexTextureCount * 2;
		int textureDirectionOffset = position;
		position += complexTextureCount;
		int textureTranslationOffset = position;
		position += complexTextureCount * 2 + cubeTextureCount * 2;
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		if (faceTextureFlag == 1) {
			this.faceColorOverride = new short[faces];
		}

		if (faceTextureFlag == 1 && textures > 0) {
			this.faceTextureIds = new byte[faces];
		}

		this.faceColors = new short[faces];
		if (textures > 0) {
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			int flags = buffer1.readUnsignedByte(-1054564196);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(-1870721747);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(-228549865);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(-1198050839);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(-127000769);
			}
		}

		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		buffer6.offset = colorOverrideOffset * 2125156941;
		buffer7.offset = textureIdOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				this.faceTypes[face] = buffer2.readByte(-550816419);
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(-1870009031);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(-290988616);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(-2125319600);
			}

			if (faceTextureFlag == 1) {
				// Stored values are one higher than the colour, so raw 0 becomes -1 (none) and raw
				// 1000 becomes 999.
				this.faceColorOverride[face] = (short) (buffer6.readUnsignedShort(1084016458) - 1);
			}

			// A texture id byte is read only for faces with an alternative colour, matching how
			// that section's length was counted; raw 0 becomes -1.
			if (this.faceTextureIds != null && this.faceColorOverride[face] != -1) {
				this.faceTextureIds[face] = (byte) (buffer7.readUnsignedByte(-1682758111) - 1);
			}
		}

		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(974506867);
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-437629131) + previousIndex;
				indexB = buffer1.readSignedSmart(-758587138) + indexA;
				indexC = buffer1.readSignedSmart(494427814) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(113044017) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(-457616307) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(-1945323572) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = simpleTextureOffset * 2125156941;
		buffer2.offset = complexTextureOffset * 2125156941;
		buffer3.offset = textureScaleOffset * 2125156941;
		buffer4.offset = textureRotationOffset * 2125156941;
		buffer5.offset = textureDirectionOffset * 2125156941;
		buffer6.offset = textureTranslationOffset * 2125156941;
		for (int texture = 0; texture < textures; texture++) {
			// Only mode 0 textures are read here. Complex textures keep zero indices because their
			// sections are passed over.
			if ((this.textureModes[texture] & 0xff) == 0) {
				this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
				this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
				this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
			}
		}

		buffer1.offset = position * 2125156941;
		if (buffer1.readUnsignedByte(654603968) != 0) {
			new ModelExtras();
			buffer1.readUnsignedShort(1084016458);
			buffer1.readUnsignedShort(1084016458);
			buffer1.readUnsignedShort(1084016458);
			buffer1.readInt(540019422);
		}
	}

	/**
	 * Decodes the 18-byte trailer layout with the same steps and results as decodeBasic.
	 */
	void decodeTextured(byte[] data) {
		boolean usesFaceTypes = false;
		boolean usesColorOverride = false;
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		// Header order: vertex count, face count, texture count, then the type, alpha, priority,
		// face label and vertex label flags, then the X, Y, Z and face-index section lengths.
		buffer1.offset = (data.length - 18) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-1659818475);
		int faceTypeFlag = buffer1.readUnsignedByte(-540080095);
		int alphaMode = buffer1.readUnsignedByte(-958066526);
		int priorityFlag = buffer1.readUnsignedByte(618138557);
		int faceLabelFlag = buffer1.readUnsignedByte(1197594137);
		int vertexLabelFlag = buffer1.readUnsignedByte(-1002187760);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		int position = 0;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		int colorOffset = position;
		position += faces * 2;
		int textureOffset = position;
		position += textures * 6;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (textures > 0) {
			this.textureModes = new byte[textures];
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
			this.faceTextureIds = new byte[faces];
			this.faceColorOverride = new short[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		this.faceColors = new short[faces];
		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			int flags = buffer1.readUnsignedByte(1226883493);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(-1183052091);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(-1780351652);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(109367666);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(1345520889);
			}
		}

		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				int typeFlags = buffer2.readUnsignedByte(-381793570);
				if ((typeFlags & 1) == 1) {
					this.faceTypes[face] = 1;
					usesFaceTypes = true;
				} else {
					this.faceTypes[face] = 0;
				}

				// Textured faces get faceColors 127 and keep the colour read from the file in
				// faceColorOverride.
				if ((typeFlags & 2) == 2) {
					this.faceTextureIds[face] = (byte) (typeFlags >> 2);
					this.faceColorOverride[face] = this.faceColors[face];
					this.faceColors[face] = 127;
					if (this.faceColorOverride[face] != -1) {
						usesColorOverride = true;
					}
				} else {
					this.faceTextureIds[face] = -1;
					this.faceColorOverride[face] = -1;
				}
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(2126074670);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(-9878450);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(306779425);
			}
		}

		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(-1161715187);
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-1048661798) + previousIndex;
				indexB = buffer1.readSignedSmart(340167946) + indexA;
				indexC = buffer1.readSignedSmart(-313702849) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(-1677240292) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(-216916415) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(-1231003467) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = textureOffset * 2125156941;
		for (int texture = 0; texture < textures; texture++) {
			this.textureModes[texture] = 0;
			this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
		}

		// A face (4, 5, 6) pointing at texture 0 whose indices are also (4, 5, 6) loses its
		// texture id. If every textured face is like that, faceTextureIds becomes null.
		if (this.faceTextureIds != null) {
			boolean textureMismatch = false;
			for (int face = 0; face < faces; face++) {
				int textureIndex = this.faceTextureIds[face] & 0xff;
				if (textureIndex != 255) {
					if ((this.textureA[textureIndex] & 0xffff) == this.faceA[face]
							&& (this.textureB[textureIndex] & 0xffff) == this.faceB[face]
							&& (this.textureC[textureIndex] & 0xffff) == this.faceC[face]) {
						this.faceTextureIds[face] = -1;
					} else {
						textureMismatch = true;
					}
				}
			}

			if (!textureMismatch) {
				this.faceTextureIds = null;
			}
		}

		if (!usesColorOverride) {
			this.faceColorOverride = null;
		}

		if (!usesFaceTypes) {
			this.faceTypes = null;
		}
	}

	/**
	 * Another decoder for the 18-byte trailer layout, with the same steps as decodeBasic.
	 */
	void decodeTexturedAlt(byte[] data) {
		boolean usesFaceTypes = false;
		boolean usesColorOverride = false;
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		buffer1.offset = (data.length - 18) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-1947551949);
		int faceTypeFlag = buffer1.readUnsignedByte(1681580873);
		int alphaMode = buffer1.readUnsignedByte(1143691765);
		int priorityFlag = buffer1.readUnsignedByte(1055946781);
		int faceLabelFlag = buffer1.readUnsignedByte(-1904029132);
		int vertexLabelFlag = buffer1.readUnsignedByte(-47005844);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		// In this layout the vertex flags start at byte 0; there is no leading block of texture
		// modes.
		int position = 0;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		int colorOffset = position;
		position += faces * 2;
		int textureOffset = position;
		position += textures * 6;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (textures > 0) {
			this.textureModes = new byte[textures];
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
			this.faceTextureIds = new byte[faces];
			this.faceColorOverride = new short[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		this.faceColors = new short[faces];
		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			int flags = buffer1.readUnsignedByte(-2110173995);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(-239882637);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(194130807);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(-1086962169);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(-249259253);
			}
		}

		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				int typeFlags = buffer2.readUnsignedByte(-1115302299);
				if ((typeFlags & 1) == 1) {
					this.faceTypes[face] = 1;
					usesFaceTypes = true;
				} else {
					this.faceTypes[face] = 0;
				}

				// Type byte 0x06 has bit 1 set and bit 0 clear, so the face stays type 0 with
				// texture id 6 >> 2 = 1.
				if ((typeFlags & 2) == 2) {
					this.faceTextureIds[face] = (byte) (typeFlags >> 2);
					this.faceColorOverride[face] = this.faceColors[face];
					this.faceColors[face] = 127;
					if (this.faceColorOverride[face] != -1) {
						usesColorOverride = true;
					}
				} else {
					this.faceTextureIds[face] = -1;
					this.faceColorOverride[face] = -1;
				}
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(463619894);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(663791767);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(503047149);
			}
		}

		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(-297107564);
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-1026835633) + previousIndex;
				indexB = buffer1.readSignedSmart(-257207176) + indexA;
				indexC = buffer1.readSignedSmart(-429923095) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(-916331614) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(-119818208) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(-334744715) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = textureOffset * 2125156941;
		for (int texture = 0; texture < textures; texture++) {
			this.textureModes[texture] = 0;
			this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
		}

		if (this.faceTextureIds != null) {
			boolean textureMismatch = false;
			for (int face = 0; face < faces; face++) {
				int textureIndex = this.faceTextureIds[face] & 0xff;
				if (textureIndex != 255) {
					if ((this.textureA[textureIndex] & 0xffff) == this.faceA[face]
							&& (this.textureB[textureIndex] & 0xffff) == this.faceB[face]
							&& (this.textureC[textureIndex] & 0xffff) == this.faceC[face]) {
						this.faceTextureIds[face] = -1;
					} else {
						textureMismatch = true;
					}
				}
			}

			if (!textureMismatch) {
				this.faceTextureIds = null;
			}
		}

		// Dropping the unused arrays means computeNormals and buildRenderModel treat every face as
		// type 0 with no alternative colour.
		if (!usesColorOverride) {
			this.faceColorOverride = null;
		}

		if (!usesFaceTypes) {
			this.faceTypes = null;
		}
	}

	/**
	 * A third decoder for the 18-byte trailer layout, equivalent to decodeBasic.
	 */
	void decodeTexturedBasic(byte[] data) {
		boolean usesFaceTypes = false;
		boolean usesColorOverride = false;
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		buffer1.offset = (data.length - 18) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-6647883);
		int faceTypeFlag = buffer1.readUnsignedByte(-1156953333);
		int alphaMode = buffer1.readUnsignedByte(-1067433616);
		int priorityFlag = buffer1.readUnsignedByte(-2103815098);
		int faceLabelFlag = buffer1.readUnsignedByte(-928164360);
		int vertexLabelFlag = buffer1.readUnsignedByte(-1290237775);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		// Layout example: 8 vertices, 12 faces, type and priority flags on and the others off.
		// Compression data starts at 8, types at 20, priorities at 32 and face indices at 44.
		int position = 0;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		int colorOffset = position;
		position += faces * 2;
		int textureOffset = position;
		position += textures * 6;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (textures > 0) {
			this.textureModes = new byte[textures];
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
			this.faceTextureIds = new byte[faces];
			this.faceColorOverride = new short[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		this.faceColors = new short[faces];
		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			int flags = buffer1.readUnsignedByte(-1826836406);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(-92459119);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(-1856830308);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(-737889397);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(563450757);
			}
		}

		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				int typeFlags = buffer2.readUnsignedByte(-1678402748);
				if ((typeFlags & 1) == 1) {
					this.faceTypes[face] = 1;
					usesFaceTypes = true;
				} else {
					this.faceTypes[face] = 0;
				}

				if ((typeFlags & 2) == 2) {
					this.faceTextureIds[face] = (byte) (typeFlags >> 2);
					this.faceColorOverride[face] = this.faceColors[face];
					this.faceColors[face] = 127;
					if (this.faceColorOverride[face] != -1) {
						usesColorOverride = true;
					}
				} else {
					this.faceTextureIds[face] = -1;
					this.faceColorOverride[face] = -1;
				}
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(875454886);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(-946972962);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(11195846);
			}
		}

		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		// Compression example: after face (3, 2, 4), type 4 with delta 2 swaps A and B to (2, 3)
		// and reads C = 4 + 2 = 6, giving (2, 3, 6).
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(942921617);
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-1401437772) + previousIndex;
				indexB = buffer1.readSignedSmart(-1984376364) + indexA;
				indexC = buffer1.readSignedSmart(-219313004) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(-1002878239) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(-537941907) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(-388053647) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = textureOffset * 2125156941;
		for (int texture = 0; texture < textures; texture++) {
			this.textureModes[texture] = 0;
			this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
			this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
		}

		if (this.faceTextureIds != null) {
			boolean textureMismatch = false;
			for (int face = 0; face < faces; face++) {
				int textureIndex = this.faceTextureIds[face] & 0xff;
				if (textureIndex != 255) {
					if ((this.textureA[textureIndex] & 0xffff) == this.faceA[face]
							&& (this.textureB[textureIndex] & 0xffff) == this.faceB[face]
							&& (this.textureC[textureIndex] & 0xffff) == this.faceC[face]) {
						this.faceTextureIds[face] = -1;
					} else {
						textureMismatch = true;
					}
				}
			}

			if (!textureMismatch) {
				this.faceTextureIds = null;
			}
		}

		if (!usesColorOverride) {
			this.faceColorOverride = null;
		}

		if (!usesFaceTypes) {
			this.faceTypes = null;
		}
	}

	/**
	 * Same lookup-or-append as mergeVertex; the result indexes this model's vertex arrays and may
	 * grow vertexCount by one.
	 */
	final int mergeVertexA(Model source, int vertex) {
		int index = -1;
		int x = source.vertexX[vertex];
		int y = source.vertexY[vertex];
		int z = source.vertexZ[vertex];
		for (int existing = 0; existing < this.vertexCount; existing++) {
			if (x == this.vertexX[existing] && y == this.vertexY[existing] && z == this.vertexZ[existing]) {
				index = existing;
				break;
			}
		}

		if (index == -1) {
			this.vertexX[this.vertexCount] = x;
			this.vertexY[this.vertexCount] = y;
			this.vertexZ[this.vertexCount] = z;
			if (source.vertexLabels != null) {
				this.vertexLabels[this.vertexCount] = source.vertexLabels[vertex];
			}

			index = this.vertexCount++;
		}

		return index;
	}

	/**
	 * Finds a vertex equal to the source vertex, or appends one. The target arrays need spare room
	 * beyond vertexCount.
	 */
	final int mergeVertexB(Model source, int vertex) {
		int index = -1;
		int x = source.vertexX[vertex];
		int y = source.vertexY[vertex];
		int z = source.vertexZ[vertex];
		for (int existing = 0; existing < this.vertexCount; existing++) {
			if (x == this.vertexX[existing] && y == this.vertexY[existing] && z == this.vertexZ[existing]) {
				index = existing;
				break;
			}
		}

		if (index == -1) {
			this.vertexX[this.vertexCount] = x;
			this.vertexY[this.vertexCount] = y;
			this.vertexZ[this.vertexCount] = z;
			if (source.vertexLabels != null) {
				this.vertexLabels[this.vertexCount] = source.vertexLabels[vertex];
			}

			index = this.vertexCount++;
		}

		return index;
	}

	/**
	 * Reuses an existing identical vertex when one exists; only a new position copies the source's
	 * label.
	 */
	final int mergeVertexC(Model source, int vertex) {
		int index = -1;
		int x = source.vertexX[vertex];
		int y = source.vertexY[vertex];
		int z = source.vertexZ[vertex];
		for (int existing = 0; existing < this.vertexCount; existing++) {
			if (x == this.vertexX[existing] && y == this.vertexY[existing] && z == this.vertexZ[existing]) {
				index = existing;
				break;
			}
		}

		if (index == -1) {
			this.vertexX[this.vertexCount] = x;
			this.vertexY[this.vertexCount] = y;
			this.vertexZ[this.vertexCount] = z;
			if (source.vertexLabels != null) {
				this.vertexLabels[this.vertexCount] = source.vertexLabels[vertex];
			}

			index = this.vertexCount++;
		}

		return index;
	}

	/**
	 * Exact-position match or append, with the same O(vertexCount) search as mergeVertex.
	 */
	final int mergeVertexD(Model source, int vertex) {
		int index = -1;
		int x = source.vertexX[vertex];
		int y = source.vertexY[vertex];
		int z = source.vertexZ[vertex];
		for (int existing = 0; existing < this.vertexCount; existing++) {
			if (x == this.vertexX[existing] && y == this.vertexY[existing] && z == this.vertexZ[existing]) {
				index = existing;
				break;
			}
		}

		if (index == -1) {
			this.vertexX[this.vertexCount] = x;
			this.vertexY[this.vertexCount] = y;
			this.vertexZ[this.vertexCount] = z;
			if (source.vertexLabels != null) {
				this.vertexLabels[this.vertexCount] = source.vertexLabels[vertex];
			}

			index = this.vertexCount++;
		}

		return index;
	}

	/**
	 * Clears the same caches as invalidate, so bounds and normals are rebuilt on next use.
	 */
	void clearNormalsA() {
		this.vertexNormals = null;
		this.vertexNormalsOverride = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	/**
	 * Shallow copy: every array is shared except faceTypes, which gets its own array, so setting
	 * face types on the copy (as mergeOverlap does) leaves the source alone. vertexNormalsOverride
	 * is not carried over and bounds start uncomputed. Moving vertices through the copy moves the
	 * source too.
	 */
	public Model copy() {
		Model model = new Model();
		if (this.faceTypes != null) {
			model.faceTypes = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				model.faceTypes[face] = this.faceTypes[face];
			}
		}

		model.vertexCount = this.vertexCount;
		model.faceCount = this.faceCount;
		model.textureCount = this.textureCount;
		model.vertexX = this.vertexX;
		model.vertexY = this.vertexY;
		model.vertexZ = this.vertexZ;
		model.faceA = this.faceA;
		model.faceB = this.faceB;
		model.faceC = this.faceC;
		model.faceAlpha = this.faceAlpha;
		model.facePriorities = this.facePriorities;
		model.faceTextureIds = this.faceTextureIds;
		model.faceColors = this.faceColors;
		model.faceColorOverride = this.faceColorOverride;
		model.defaultPriority = this.defaultPriority;
		model.textureModes = this.textureModes;
		model.textureA = this.textureA;
		model.textureB = this.textureB;
		model.textureC = this.textureC;
		model.vertexLabels = this.vertexLabels;
		model.faceLabels = this.faceLabels;
		model.faceGroupsA = this.faceGroupsA;
		model.faceGroupsB = this.faceGroupsB;
		model.vertexNormals = this.vertexNormals;
		model.faceNormals = this.faceNormals;
		model.anchorX = this.anchorX;
		model.anchorY = this.anchorY;
		return model;
	}

	/**
	 * Same per-axis scaling as scale, with factor 128 meaning unchanged.
	 */
	public void scaleB(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = this.vertexZ[vertex] * scaleZ / 128;
		}
		this.invalidate();
	}

	/**
	 * Same as mergeOverlapA. offsetX/Y/Z place second relative to first: a vertex of first at
	 * (200, -50, 0) with offsets (128, 0, 0) is compared against second's vertex at (72, -50, 0).
	 */
	static void mergeOverlapD(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideSharedFaces) {
		first.ensureBounds();
		first.computeNormals();
		second.ensureBounds();
		second.computeNormals();
		markStamp++;
		int sharedCount = 0;
		int[] secondX = second.vertexX;
		int secondVertexCount = second.vertexCount;
		for (int vertex = 0; vertex < first.vertexCount; vertex++) {
			VertexNormal normal = first.vertexNormals[vertex];
			if (normal.weight * -2066832217 != 0) {
				int y = first.vertexY[vertex] - offsetY;
				if (y <= second.maxY) {
					int x = first.vertexX[vertex] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = first.vertexZ[vertex] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							for (int other = 0; other < secondVertexCount; other++) {
								VertexNormal otherNormal = second.vertexNormals[other];
								if (x == secondX[other] && z == second.vertexZ[other] && y == second.vertexY[other]
										&& otherNormal.weight * -2066832217 != 0) {
									if (first.vertexNormalsOverride == null) {
										first.vertexNormalsOverride = new VertexNormal[first.vertexCount];
									}

									if (second.vertexNormalsOverride == null) {
										second.vertexNormalsOverride = new VertexNormal[secondVertexCount];
									}

									VertexNormal merged = first.vertexNormalsOverride[vertex];
									if (merged == null) {
										merged = first.vertexNormalsOverride[vertex] = new VertexNormal(normal);
									}

									VertexNormal otherMerged = second.vertexNormalsOverride[other];
									if (otherMerged == null) {
										otherMerged = second.vertexNormalsOverride[other] = new VertexNormal(otherNormal);
									}

									merged.x += otherNormal.x * 1;
									merged.y += otherNormal.y * 1;
									merged.z += otherNormal.z * 1;
									merged.weight += otherNormal.weight * 1;
									otherMerged.x += normal.x * 1;
									otherMerged.y += normal.y * 1;
									otherMerged.z += normal.z * 1;
									otherMerged.weight += normal.weight * 1;
									sharedCount++;
									markStampsA[vertex] = markStamp;
									markStampsB[other] = markStamp;
								}
							}
						}
					}
				}
			}
		}

		if (sharedCount >= 3 && hideSharedFaces) {
			for (int face = 0; face < first.faceCount; face++) {
				if (markStampsA[first.faceA[face]] == markStamp && markStampsA[first.faceB[face]] == markStamp
						&& markStampsA[first.faceC[face]] == markStamp) {
					if (first.faceTypes == null) {
						first.faceTypes = new byte[first.faceCount];
					}

					first.faceTypes[face] = 2;
				}
			}

			for (int face = 0; face < second.faceCount; face++) {
				if (markStampsB[second.faceA[face]] == markStamp && markStampsB[second.faceB[face]] == markStamp
						&& markStampsB[second.faceC[face]] == markStamp) {
					if (second.faceTypes == null) {
						second.faceTypes = new byte[second.faceCount];
					}

					second.faceTypes[face] = 2;
				}
			}
		}
	}

	/**
	 * Same terrain fit as adjustToTerrain: it returns this when the footprint leaves the grid or
	 * all four corners sit at baseHeight. Otherwise it bends the vertices in place, or on a copy
	 * that has its own vertexY.
	 */
	public Model adjustToTerrainB(int[][] heights, int x, int baseHeight, int z, boolean copy, int clipHeight) {
		this.ensureBounds();
		int minWorldX = x + this.minX;
		int maxWorldX = x + this.maxX;
		int minWorldZ = z + this.minZ;
		int maxWorldZ = z + this.maxZ;
		if (minWorldX >= 0 && (maxWorldX + 128 >> 7) < heights.length && minWorldZ >= 0
				&& (maxWorldZ + 128 >> 7) < heights[0].length) {
			int minTileX = minWorldX >> 7;
			int maxTileX = maxWorldX + 127 >> 7;
			int minTileZ = minWorldZ >> 7;
			int maxTileZ = maxWorldZ + 127 >> 7;
			if (heights[minTileX][minTileZ] == baseHeight && heights[maxTileX][minTileZ] == baseHeight
					&& heights[minTileX][maxTileZ] == baseHeight && heights[maxTileX][maxTileZ] == baseHeight) {
				return this;
			}
			Model model;
			if (copy) {
				model = new Model();
				model.vertexCount = this.vertexCount;
				model.faceCount = this.faceCount;
				model.textureCount = this.textureCount;
				model.vertexX = this.vertexX;
				model.vertexZ = this.vertexZ;
				model.faceA = this.faceA;
				model.faceB = this.faceB;
				model.faceC = this.faceC;
				model.faceTypes = this.faceTypes;
				model.faceAlpha = this.faceAlpha;
				model.facePriorities = this.facePriorities;
				model.faceTextureIds = this.faceTextureIds;
				model.faceColors = this.faceColors;
				model.faceColorOverride = this.faceColorOverride;
				model.defaultPriority = this.defaultPriority;
				model.textureModes = this.textureModes;
				model.textureA = this.textureA;
				model.textureB = this.textureB;
				model.textureC = this.textureC;
				model.vertexLabels = this.vertexLabels;
				model.faceLabels = this.faceLabels;
				model.faceGroupsA = this.faceGroupsA;
				model.faceGroupsB = this.faceGroupsB;
				model.anchorX = this.anchorX;
				model.anchorY = this.anchorY;
				model.vertexY = new int[model.vertexCount];
			} else {
				model = this;
			}
			// With clipHeight 0, every vertex gets the full offset. A nonzero clipHeight scales
			// the offset down by each vertex's ratio.
			if (clipHeight == 0) {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int worldX = this.vertexX[vertex] + x;
					int worldZ = this.vertexZ[vertex] + z;
					int fracX = worldX & 0x7f;
					int fracZ = worldZ & 0x7f;
					int tileX = worldX >> 7;
					int tileZ = worldZ >> 7;
					// Across Z, a near row of 72 and a far row of 200 with fracZ 32 give (72 * 96
					// + 200 * 32) >> 7 = 104.
					int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
							+ (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
					model.vertexY[vertex] = this.vertexY[vertex] + height - baseHeight;
				}
			} else {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int ratio = (-this.vertexY[vertex] << 16) / (this.maxHeight * 762597167);
					if (ratio < clipHeight) {
						int worldX = this.vertexX[vertex] + x;
						int worldZ = this.vertexZ[vertex] + z;
						int fracX = worldX & 0x7f;
						int fracZ = worldZ & 0x7f;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
								+ (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						model.vertexY[vertex] = this.vertexY[vertex] + (height - baseHeight) * (clipHeight - ratio) / clipHeight;
					}
				}
			}
			model.invalidate();
			return model;
		}
		return this;
	}

	/**
	 * Same quarter turn as rotateQuarterZ: (0, 5) becomes (5, 0).
	 */
	public void rotateQuarterZB() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
		this.invalidate();
	}

	/**
	 * Same quarter turn as rotateQuarterZ: (2, 3) becomes (3, -2).
	 */
	public void rotateQuarterZC() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
		this.invalidate();
	}

	/**
	 * Same quarter turn; applying it twice negates X and Z, exactly as negateCoords does.
	 */
	public void rotateQuarterZD() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
		this.invalidate();
	}

	/**
	 * Same quarter turn; three calls equal one rotateQuarterY.
	 */
	public void rotateQuarterZE() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
		this.invalidate();
	}

	/**
	 * Empty model with zero counts and null arrays. copy and adjustToTerrain fill its fields
	 * directly.
	 */
	Model() {
	}

	/**
	 * Same half turn as negateCoords; calling it twice restores the model.
	 */
	public void negateCoordsB() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = -this.vertexX[vertex];
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		this.invalidate();
	}

	/**
	 * Same half turn about Y: (-4, y, 9) becomes (4, y, -9).
	 */
	public void negateCoordsC() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = -this.vertexX[vertex];
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		this.invalidate();
	}

	/**
	 * Same shallow copy as copy: only faceTypes is cloned, and only when it is present.
	 */
	public Model copyB() {
		Model model = new Model();
		if (this.faceTypes != null) {
			model.faceTypes = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				model.faceTypes[face] = this.faceTypes[face];
			}
		}

		model.vertexCount = this.vertexCount;
		model.faceCount = this.faceCount;
		model.textureCount = this.textureCount;
		model.vertexX = this.vertexX;
		model.vertexY = this.vertexY;
		model.vertexZ = this.vertexZ;
		model.faceA = this.faceA;
		model.faceB = this.faceB;
		model.faceC = this.faceC;
		model.faceAlpha = this.faceAlpha;
		model.facePriorities = this.facePriorities;
		model.faceTextureIds = this.faceTextureIds;
		model.faceColors = this.faceColors;
		model.faceColorOverride = this.faceColorOverride;
		model.defaultPriority = this.defaultPriority;
		model.textureModes = this.textureModes;
		model.textureA = this.textureA;
		model.textureB = this.textureB;
		model.textureC = this.textureC;
		model.vertexLabels = this.vertexLabels;
		model.faceLabels = this.faceLabels;
		model.faceGroupsA = this.faceGroupsA;
		model.faceGroupsB = this.faceGroupsB;
		model.vertexNormals = this.vertexNormals;
		model.faceNormals = this.faceNormals;
		model.anchorX = this.anchorX;
		model.anchorY = this.anchorY;
		return model;
	}

	/**
	 * Same normal build as computeNormals. A face (0,0,0), (10,0,0), (0,10,0) has edges (10,0,0)
	 * and (0,10,0) and cross product (0,0,100), which normalises to (0,0,256).
	 */
	public void computeNormalsB() {
		if (this.vertexNormals != null) {
			return;
		}
		this.vertexNormals = new VertexNormal[this.vertexCount];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexNormals[vertex] = new VertexNormal();
		}
		int face = 0;
		while (face < this.faceCount) {
			int vertexA = this.faceA[face];
			int vertexB = this.faceB[face];
			int vertexC = this.faceC[face];
			int dx1 = this.vertexX[vertexB] - this.vertexX[vertexA];
			int dy1 = this.vertexY[vertexB] - this.vertexY[vertexA];
			int dz1 = this.vertexZ[vertexB] - this.vertexZ[vertexA];
			int dx2 = this.vertexX[vertexC] - this.vertexX[vertexA];
			int dy2 = this.vertexY[vertexC] - this.vertexY[vertexA];
			int dz2 = this.vertexZ[vertexC] - this.vertexZ[vertexA];
			int normalX = dy1 * dz2 - dy2 * dz1;
			int normalY = dz1 * dx2 - dz2 * dx1;
			int normalZ = dx1 * dy2 - dx2 * dy1;
			// A cross product of (20000, 0, 0) halves to 10000 and then to 5000, which fits; the
			// unit normal is still (256, 0, 0).
			while (true) {
				if (normalX <= 8192 && normalY <= 8192 && normalZ <= 8192 && normalX >= -8192 && normalY >= -8192
						&& normalZ >= -8192) {
					int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
					if (length <= 0) {
						length = 1;
					}
					int unitX = normalX * 256 / length;
					int unitY = normalY * 256 / length;
					int unitZ = normalZ * 256 / length;
					byte type;
					if (this.faceTypes == null) {
						type = 0;
					} else {
						type = this.faceTypes[face];
					}
					if (type == 0) {
						VertexNormal normalA = this.vertexNormals[vertexA];
						normalA.x += unitX * -2038057639;
						normalA.y += unitY * 1341700349;
						normalA.z += unitZ * 914658187;
						normalA.weight += 1381810967;
						VertexNormal normalB = this.vertexNormals[vertexB];
						normalB.x += unitX * -2038057639;
						normalB.y += unitY * 1341700349;
						normalB.z += unitZ * 914658187;
						normalB.weight += 1381810967;
						VertexNormal normalC = this.vertexNormals[vertexC];
						normalC.x += unitX * -2038057639;
						normalC.y += unitY * 1341700349;
						normalC.z += unitZ * 914658187;
						normalC.weight += 1381810967;
					} else if (type == 1) {
						if (this.faceNormals == null) {
							this.faceNormals = new FaceNormal[this.faceCount];
						}
						FaceNormal faceNormal = this.faceNormals[face] = new FaceNormal();
						faceNormal.x = unitX * 865851563;
						faceNormal.y = unitY * -476116021;
						faceNormal.z = unitZ * 1467163603;
					}
					face++;
					break;
				}
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}
		}
	}

	/**
	 * Same as translate: adds (dx, dy, dz) to every vertex and drops the caches.
	 */
	public void translateB(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] += dx;
			this.vertexY[vertex] += dy;
			this.vertexZ[vertex] += dz;
		}
		this.invalidate();
	}

	/**
	 * Moves every vertex by the same offset. Values that overflow int wrap around.
	 */
	public void translateC(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] += dx;
			this.vertexY[vertex] += dy;
			this.vertexZ[vertex] += dz;
		}
		this.invalidate();
	}

	/**
	 * Translation by (dx, dy, dz); bounds are recomputed on next use through ensureBounds.
	 */
	public void translateD(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] += dx;
			this.vertexY[vertex] += dy;
			this.vertexZ[vertex] += dz;
		}
		this.invalidate();
	}

	/**
	 * Same as rotateQuarterY: (0, 5) becomes (-5, 0).
	 */
	public void rotateQuarterYB() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int z = this.vertexZ[vertex];
			this.vertexZ[vertex] = this.vertexX[vertex];
			this.vertexX[vertex] = -z;
		}
		this.invalidate();
	}

	/**
	 * Same quarter turn as rotateQuarterZ, ending in invalidate so that cached normals are
	 * rebuilt.
	 */
	public void rotateQuarterZF() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
		this.invalidate();
	}

	/**
	 * Same as replaceFaceColor. Every decoder and constructor that sets faceCount also sets
	 * faceColors, so no null check is made.
	 */
	public void replaceFaceColorC(short from, short to) {
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColors[face] == from) {
				this.faceColors[face] = to;
			}
		}
	}

	/**
	 * Replaces matching alternative colours like recolorFallback. Faces with -1 change only when
	 * from is -1.
	 */
	public void swapFallbackColor(short from, short to) {
		if (this.faceColorOverride == null) {
			return;
		}
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColorOverride[face] == from) {
				this.faceColorOverride[face] = to;
			}
		}
	}

	/**
	 * Same replacement on faceColorOverride as replaceFallbackColor, and a no-op without that
	 * array.
	 */
	public void remapFallbackColor(short from, short to) {
		if (this.faceColorOverride == null) {
			return;
		}
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColorOverride[face] == from) {
				this.faceColorOverride[face] = to;
			}
		}
	}

	/**
	 * Blends the normals of coincident vertices between two models and may mark their shared
	 * faces, as mergeOverlapA does.
	 */
	static void mergeOverlapB(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideSharedFaces) {
		first.ensureBounds();
		first.computeNormals();
		second.ensureBounds();
		second.computeNormals();
		markStamp++;
		int sharedCount = 0;
		int[] secondX = second.vertexX;
		int secondVertexCount = second.vertexCount;
		for (int vertex = 0; vertex < first.vertexCount; vertex++) {
			VertexNormal normal = first.vertexNormals[vertex];
			if (normal.weight * -974708602 != 0) {
				int y = first.vertexY[vertex] - offsetY;
				if (y <= second.maxY) {
					int x = first.vertexX[vertex] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = first.vertexZ[vertex] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							for (int other = 0; other < secondVertexCount; other++) {
								VertexNormal otherNormal = second.vertexNormals[other];
								if (x == secondX[other] && z == second.vertexZ[other] && y == second.vertexY[other]
										&& otherNormal.weight * -2066832217 != 0) {
									if (first.vertexNormalsOverride == null) {
										first.vertexNormalsOverride = new VertexNormal[first.vertexCount];
									}

									if (second.vertexNormalsOverride == null) {
										second.vertexNormalsOverride = new VertexNormal[secondVertexCount];
									}

									VertexNormal merged = first.vertexNormalsOverride[vertex];
									if (merged == null) {
										merged = first.vertexNormalsOverride[vertex] = new VertexNormal(normal);
									}

									VertexNormal otherMerged = second.vertexNormalsOverride[other];
									if (otherMerged == null) {
										otherMerged = second.vertexNormalsOverride[other] = new VertexNormal(otherNormal);
									}

									merged.x += otherNormal.x * 1;
									merged.y += otherNormal.y * 1;
									merged.z += otherNormal.z * 1;
									merged.weight += otherNormal.weight * 1;
									otherMerged.x += normal.x * 1;
									otherMerged.y += normal.y * 1;
									otherMerged.z += normal.z * 1;
									otherMerged.weight += normal.weight * 1;
									sharedCount++;
									markStampsA[vertex] = markStamp;
									markStampsB[other] = markStamp;
								}
							}
						}
					}
				}
			}
		}

		// Faces of either model built entirely from stamped vertices become type 2 once enough
		// pairs matched.
		if (sharedCount >= 3 && hideSharedFaces) {
			for (int face = 0; face < first.faceCount; face++) {
				if (markStampsA[first.faceA[face]] == markStamp && markStampsA[first.faceB[face]] == markStamp
						&& markStampsA[first.faceC[face]] == markStamp) {
					if (first.faceTypes == null) {
						first.faceTypes = new byte[first.faceCount];
					}

					first.faceTypes[face] = 2;
				}
			}

			for (int face = 0; face < second.faceCount; face++) {
				if (markStampsB[second.faceA[face]] == markStamp && markStampsB[second.faceB[face]] == markStamp
						&& markStampsB[second.faceC[face]] == markStamp) {
					if (second.faceTypes == null) {
						second.faceTypes = new byte[second.faceCount];
					}

					second.faceTypes[face] = 2;
				}
			}
		}
	}

	/**
	 * Same reflection and winding fix as mirrorFaces.
	 */
	public void mirrorFacesC() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		for (int face = 0; face < this.faceCount; face++) {
			int first = this.faceA[face];
			this.faceA[face] = this.faceC[face];
			this.faceC[face] = first;
		}
		this.invalidate();
	}

	/**
	 * Negates Z and swaps A with C. Doing only one of the two would reverse the normals
	 * computeNormals derives.
	 */
	public void mirrorFacesD() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexZ[vertex] = -this.vertexZ[vertex];
		}
		for (int face = 0; face < this.faceCount; face++) {
			int first = this.faceA[face];
			this.faceA[face] = this.faceC[face];
			this.faceC[face] = first;
		}
		this.invalidate();
	}

	/**
	 * Fills the box fields from all vertices once and caches them until invalidate.
	 * adjustToTerrain and mergeOverlap call this method.
	 */
	void ensureBounds() {
		if (this.boundsComputed) {
			return;
		}
		this.maxHeight = 0;
		this.maxY = 0;
		// X starts at ±999999 and Z at ±99999, so the first vertex replaces them whenever it lies
		// inside those ranges.
		this.minX = 999999;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = 99999;
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			int y = this.vertexY[vertex];
			int z = this.vertexZ[vertex];
			if (x < this.minX) {
				this.minX = x;
			}

			if (x > this.maxX) {
				this.maxX = x;
			}

			if (z < this.minZ) {
				this.minZ = z;
			}

			if (z > this.maxZ) {
				this.maxZ = z;
			}

			if (-y > this.maxHeight * 762597167) {
				this.maxHeight = -y * -1914349617;
			}

			// maxY only rises from its start of 0, so a model lying wholly at negative Y reports
			// 0.
			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		// Marking the box valid lets repeated calls return immediately until the next geometry
		// edit.
		this.boundsComputed = true;
	}

	/**
	 * Clamps to 2 to 126, the same range as clampShadeB.
	 */
	static final int clampShadeC(int shade) {
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = 126;
		}
		return shade;
	}

	/**
	 * Clamps a level to 2 to 126; 200 becomes 126.
	 */
	static final int clampShadeD(int shade) {
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = 126;
		}
		return shade;
	}

	/**
	 * Same translation as translate; the cached bounds and normals are dropped afterwards.
	 */
	public void translateE(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] += dx;
			this.vertexY[vertex] += dy;
			this.vertexZ[vertex] += dz;
		}
		this.invalidate();
	}

	/**
	 * Builds a lit FrameCopy in the same stages as buildRenderModel: normals, texture compaction,
	 * per-face lighting, then label groups.
	 */
	public final FrameCopy buildRenderModelC(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		this.computeNormals();
		int lightMagnitude = contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
		FrameCopy renderModel = new FrameCopy();
		renderModel.faceColors1 = new int[this.faceCount];
		renderModel.faceColors2 = new int[this.faceCount];
		renderModel.faceColors3 = new int[this.faceCount];
		if (this.textureCount > 0 && this.faceTextureIds != null) {
			int[] textureMap = new int[this.textureCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					textureMap[this.faceTextureIds[face] & 0xff]++;
				}
			}

			renderModel.textureCount = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureCount++;
				}
			}

			renderModel.textureA = new int[renderModel.textureCount];
			renderModel.textureB = new int[renderModel.textureCount];
			renderModel.textureC = new int[renderModel.textureCount];
			int next = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureA[next] = this.textureA[texture] & 0xffff;
					renderModel.textureB[next] = this.textureB[texture] & 0xffff;
					renderModel.textureC[next] = this.textureC[texture] & 0xffff;
					textureMap[texture] = next++;
				} else {
					textureMap[texture] = -1;
				}
			}

			renderModel.textureIndices = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					renderModel.textureIndices[face] = (byte) textureMap[this.faceTextureIds[face] & 0xff];
				} else {
					renderModel.textureIndices[face] = -1;
				}
			}
		}

		for (int face = 0; face < this.faceCount; face++) {
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}

			byte priority;
			if (this.facePriorities == null) {
				priority = 0;
			} else {
				priority = this.facePriorities[face];
			}

			short colorOverride;
			if (this.faceColorOverride == null) {
				colorOverride = -1;
			} else {
				colorOverride = this.faceColorOverride[face];
			}

			if (priority == -2) {
				type = 3;
			}

			if (priority == -1) {
				type = 2;
			}

			if (colorOverride == -1) {
				if (type == 0) {
					int color = this.faceColors[face] & 0xffff;
					VertexNormal normalA;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
						normalA = this.vertexNormalsOverride[this.faceA[face]];
					} else {
						normalA = this.vertexNormals[this.faceA[face]];
					}
					int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * 1983063125)
							+ lightZ * (normalA.z * -634042384)) / (lightMagnitude * (normalA.weight * 616665268));
					renderModel.faceColors1[face] = applyShade(color, lightA);
					VertexNormal normalB;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
						normalB = this.vertexNormalsOverride[this.faceB[face]];
					} else {
						normalB = this.vertexNormals[this.faceB[face]];
					}
					int lightB = ambient + (lightX * (normalB.x * 157095750) + lightY * (normalB.y * 1983063125)
							+ lightZ * (normalB.z * -397804509)) / (lightMagnitude * (normalB.weight * -2066832217));
					renderModel.faceColors2[face] = applyShade(color, lightB);
					VertexNormal normalC;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
						normalC = this.vertexNormalsOverride[this.faceC[face]];
					} else {
						normalC = this.vertexNormals[this.faceC[face]];
					}
					int lightC = ambient + (lightX * (normalC.x * -1817137366) + lightY * (normalC.y * -73704830)
							+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
					renderModel.faceColors3[face] = applyShade(color, lightC);
				} else if (type == 1) {
					FaceNormal faceNormal = this.faceNormals[face];
					int light = ambient + (lightX * (faceNormal.x * -1895193045) + lightY * (faceNormal.y * -860995101)
							+ lightZ * (faceNormal.z * 943539982)) / (lightMagnitude + lightMagnitude / 2);
					renderModel.faceColors1[face] = applyShade(this.faceColors[face] & 0xf1732027, light);
					renderModel.faceColors3[face] = -1;
				} else if (type == 3) {
					renderModel.faceColors1[face] = 128;
					renderModel.faceColors3[face] = -1;
				} else {
					renderModel.faceColors3[face] = 637999999;
				}
			} else if (type == 0) {
				VertexNormal normalA;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
					normalA = this.vertexNormalsOverride[this.faceA[face]];
				} else {
					normalA = this.vertexNormals[this.faceA[face]];
				}
				int lightA = ambient + (lightX * (normalA.x * -1617985849) + lightY * (normalA.y * 1983063125)
						+ lightZ * (normalA.z * 1598720528)) / (lightMagnitude * (normalA.weight * -109658439));
				renderModel.faceColors1[face] = clampShadeB(lightA);
				VertexNormal normalB;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
					normalB = this.vertexNormalsOverride[this.faceB[face]];
				} else {
					normalB = this.vertexNormals[this.faceB[face]];
				}
				int lightB = ambient + (lightX * (normalB.x * 436545819) + lightY * (normalB.y * 1983063125)
						+ lightZ * (normalB.z * -397804509)) / (lightMagnitude * (normalB.weight * -64710867));
				renderModel.faceColors2[face] = clampShadeB(lightB);
				VertexNormal normalC;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
					normalC = this.vertexNormalsOverride[this.faceC[face]];
				} else {
					normalC = this.vertexNormals[this.faceC[face]];
				}
				int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1108807642)
						+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
				renderModel.faceColors3[face] = clampShadeB(lightC);
			} else if (type == 1) {
				FaceNormal faceNormal = this.faceNormals[face];
				int light = ambient + (lightX * (faceNormal.x * -1950829471) + lightY * (faceNormal.y * 1239545655)
						+ lightZ * (faceNormal.z * -1876022181)) / (lightMagnitude + lightMagnitude / 2);
				renderModel.faceColors1[face] = clampShadeB(light);
				renderModel.faceColors3[face] = -1;
			} else {
				renderModel.faceColors3[face] = -2;
			}
		}

		this.buildFaceGroups();
		renderModel.vertexCount = this.vertexCount;
		renderModel.vertexX = this.vertexX;
		renderModel.vertexY = this.vertexY;
		renderModel.vertexZ = this.vertexZ;
		renderModel.faceCount = this.faceCount;
		renderModel.faceA = this.faceA;
		renderModel.faceB = this.faceB;
		renderModel.faceC = this.faceC;
		renderModel.faceAlpha = this.faceAlpha;
		renderModel.facePriorities = this.facePriorities;
		renderModel.defaultPriority = this.defaultPriority;
		renderModel.faceGroupsA = this.faceGroupsA;
		renderModel.faceGroupsB = this.faceGroupsB;
		renderModel.faceColorOverride = this.faceColorOverride;
		return renderModel;
	}

	// Newer format: the header sits in the last 23 bytes.
	void decodeExtended(byte[] data) {
		ByteBuffer buffer1 = new ByteBuffer(data);
		ByteBuffer buffer2 = new ByteBuffer(data);
		ByteBuffer buffer3 = new ByteBuffer(data);
		ByteBuffer buffer4 = new ByteBuffer(data);
		ByteBuffer buffer5 = new ByteBuffer(data);
		ByteBuffer buffer6 = new ByteBuffer(data);
		ByteBuffer buffer7 = new ByteBuffer(data);
		buffer1.offset = (data.length - 23) * 2125156941;
		int vertices = buffer1.readUnsignedShort(1084016458);
		int faces = buffer1.readUnsignedShort(1084016458);
		int textures = buffer1.readUnsignedByte(-905718013);
		int faceTypeFlag = buffer1.readUnsignedByte(-582451430);
		int alphaMode = buffer1.readUnsignedByte(123049466);
		int priorityFlag = buffer1.readUnsignedByte(-888417918);
		int faceLabelFlag = buffer1.readUnsignedByte(-1261064734);
		int faceTextureFlag = buffer1.readUnsignedByte(-102071355);
		int vertexLabelFlag = buffer1.readUnsignedByte(-1505207706);
		int xDataLength = buffer1.readUnsignedShort(1084016458);
		int yDataLength = buffer1.readUnsignedShort(1084016458);
		int zDataLength = buffer1.readUnsignedShort(1084016458);
		int faceIndexLength = buffer1.readUnsignedShort(1084016458);
		int textureIndexLength = buffer1.readUnsignedShort(1084016458);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		// The texture mode bytes sit at the very start of the data. Modes [0, 2, 1] count one
		// simple texture, two complex and one cube, because mode 2 is counted in both groups.
		if (textures > 0) {
			this.textureModes = new byte[textures];
			buffer1.offset = 0;
			for (int texture = 0; texture < textures; texture++) {
				byte mode = this.textureModes[texture] = buffer1.readByte(-1491992319);
				if (mode == 0) {
					simpleTextureCount++;
				}

				if (mode >= 1 && mode <= 3) {
					complexTextureCount++;
				}

				if (mode == 2) {
					cubeTextureCount++;
				}
			}
		}

		// Section order after the mode bytes: vertex flags, face types, compression bytes, alpha,
		// face labels, vertex labels, priorities, face indices, alternative colours, texture ids,
		// colours, then X, Y and Z.
		int position = textures;
		int vertexFlagsOffset = position;
		position += vertices;
		int faceTypeOffset = position;
		if (faceTypeFlag == 1) {
			position += faces;
		}

		int faceCompressOffset = position;
		position += faces;
		int alphaOffset = position;
		if (alphaMode == 255) {
			position += faces;
		}

		int faceLabelOffset = position;
		if (faceLabelFlag == 1) {
			position += faces;
		}

		int vertexLabelOffset = position;
		if (vertexLabelFlag == 1) {
			position += vertices;
		}

		int priorityOffset = position;
		if (priorityFlag == 1) {
			position += faces;
		}

		int faceIndexOffset = position;
		position += faceIndexLength;
		int colorOverrideOffset = position;
		// Alternative colours take two bytes per face, and only when the face texture flag is 1.
		if (faceTextureFlag == 1) {
			position += faces * 2;
		}

		// Texture id bytes are present only for faces with an alternative colour, so the header
		// states their length.
		int textureIdOffset = position;
		position += textureIndexLength;
		int colorOffset = position;
		position += faces * 2;
		int xOffset = position;
		position += xDataLength;
		int yOffset = position;
		position += yDataLength;
		int zOffset = position;
		position += zDataLength;
		// Texture sections: six bytes per simple texture, six for coordinates, six for scale, two
		// for rotation and one for direction per complex texture, and two for translation plus two
		// more per cube texture. For modes [0, 2, 1] these come to 6, 12, 12, 4, 2 and 6 bytes.
		int simpleTextureOffset = position;
		position += simpleTextureCount * 6;
		int complexTextureOffset = position;
		position += complexTextureCount * 6;
		int textureScaleOffset = position;
		position += complexTextureCount * 6;
		int textureRotationOffset = position;
		position += complexTextureCount * 2;
		int textureDirectionOffset = position;
		position += complexTextureCount;
		int textureTranslationOffset = position;
		position += complexTextureCount * 2 + cubeTextureCount * 2;
		this.vertexCount = vertices;
		this.faceCount = faces;
		this.textureCount = textures;
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		if (vertexLabelFlag == 1) {
			this.vertexLabels = new int[vertices];
		}

		// In this layout the type byte is stored as read, with no texture bits packed into it.
		if (faceTypeFlag == 1) {
			this.faceTypes = new byte[faces];
		}

		if (alphaMode == 255) {
			this.faceAlpha = new byte[faces];
		} else {
			this.defaultPriority = (byte) alphaMode;
		}

		if (priorityFlag == 1) {
			this.facePriorities = new byte[faces];
		}

		if (faceLabelFlag == 1) {
			this.faceLabels = new int[faces];
		}

		if (faceTextureFlag == 1) {
			this.faceColorOverride = new short[faces];
		}

		// Texture ids exist only when faces carry alternative colours and the model has textures.
		if (faceTextureFlag == 1 && textures > 0) {
			this.faceTextureIds = new byte[faces];
		}

		this.faceColors = new short[faces];
		if (textures > 0) {
			this.textureA = new short[textures];
			this.textureB = new short[textures];
			this.textureC = new short[textures];
		}

		// Vertex pass with the same flag bits and delta coding as the 18-byte layout.
		buffer1.offset = vertexFlagsOffset * 2125156941;
		buffer2.offset = xOffset * 2125156941;
		buffer3.offset = yOffset * 2125156941;
		buffer4.offset = zOffset * 2125156941;
		buffer5.offset = vertexLabelOffset * 2125156941;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;
		for (int vertex = 0; vertex < vertices; vertex++) {
			int flags = buffer1.readUnsignedByte(-855857166);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = buffer2.readSignedSmart(-1249569736);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = buffer3.readSignedSmart(-2051108710);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = buffer4.readSignedSmart(-827610617);
			}

			this.vertexX[vertex] = lastX + dx;
			this.vertexY[vertex] = lastY + dy;
			this.vertexZ[vertex] = lastZ + dz;
			lastX = this.vertexX[vertex];
			lastY = this.vertexY[vertex];
			lastZ = this.vertexZ[vertex];
			if (vertexLabelFlag == 1) {
				this.vertexLabels[vertex] = buffer5.readUnsignedByte(283378809);
			}
		}

		buffer1.offset = colorOffset * 2125156941;
		buffer2.offset = faceTypeOffset * 2125156941;
		buffer3.offset = alphaOffset * 2125156941;
		buffer4.offset = priorityOffset * 2125156941;
		buffer5.offset = faceLabelOffset * 2125156941;
		buffer6.offset = colorOverrideOffset * 2125156941;
		buffer7.offset = textureIdOffset * 2125156941;
		for (int face = 0; face < faces; face++) {
			this.faceColors[face] = (short) buffer1.readUnsignedShort(1084016458);
			if (faceTypeFlag == 1) {
				// The type byte is taken directly, so 1 selects flat shading in computeNormals.
				this.faceTypes[face] = buffer2.readByte(1078573368);
			}

			if (alphaMode == 255) {
				this.faceAlpha[face] = buffer3.readByte(84994674);
			}

			if (priorityFlag == 1) {
				this.facePriorities[face] = buffer4.readByte(-1197439465);
			}

			if (faceLabelFlag == 1) {
				this.faceLabels[face] = buffer5.readUnsignedByte(-2040703143);
			}

			if (faceTextureFlag == 1) {
				// Colours are stored plus one, so raw 0 means -1 (none).
				this.faceColorOverride[face] = (short) (buffer6.readUnsignedShort(1084016458) - 1);
			}

			// A texture id is read only when the face has an alternative colour, and is stored
			// plus one, so raw 0 gives -1.
			if (this.faceTextureIds != null && this.faceColorOverride[face] != -1) {
				this.faceTextureIds[face] = (byte) (buffer7.readUnsignedByte(653049409) - 1);
			}
		}

		buffer1.offset = faceIndexOffset * 2125156941;
		buffer2.offset = faceCompressOffset * 2125156941;
		int indexA = 0;
		int indexB = 0;
		int indexC = 0;
		int previousIndex = 0;
		for (int face = 0; face < faces; face++) {
			int compressionType = buffer2.readUnsignedByte(-1049747515);
			if (compressionType == 1) {
				indexA = buffer1.readSignedSmart(-1202842546) + previousIndex;
				indexB = buffer1.readSignedSmart(-1009564802) + indexA;
				indexC = buffer1.readSignedSmart(-329526895) + indexB;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 2) {
				indexB = indexC;
				indexC = buffer1.readSignedSmart(528352021) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 3) {
				indexA = indexC;
				indexC = buffer1.readSignedSmart(-1544353696) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}

			if (compressionType == 4) {
				int swap = indexA;
				indexA = indexB;
				indexB = swap;
				indexC = buffer1.readSignedSmart(267425744) + previousIndex;
				previousIndex = indexC;
				this.faceA[face] = indexA;
				this.faceB[face] = indexB;
				this.faceC[face] = indexC;
			}
		}

		buffer1.offset = simpleTextureOffset * 2125156941;
		buffer2.offset = complexTextureOffset * 2125156941;
		buffer3.offset = textureScaleOffset * 2125156941;
		buffer4.offset = textureRotationOffset * 2125156941;
		buffer5.offset = textureDirectionOffset * 2125156941;
		buffer6.offset = textureTranslationOffset * 2125156941;
		for (int texture = 0; texture < textures; texture++) {
			// Only mode 0 textures get vertex indices. Complex textures keep zeros, although their
			// sections were counted into position.
			if ((this.textureModes[texture] & 0xff) == 0) {
				this.textureA[texture] = (short) buffer1.readUnsignedShort(1084016458);
				this.textureB[texture] = (short) buffer1.readUnsignedShort(1084016458);
				this.textureC[texture] = (short) buffer1.readUnsignedShort(1084016458);
			}
		}

		// The cursor moves to the first byte after every counted section. A nonzero byte there is
		// followed by three unsigned shorts and an int.
		buffer1.offset = position * 2125156941;
		if (buffer1.readUnsignedByte(109818973) != 0) {
			new ModelExtras();
			buffer1.readUnsignedShort(1084016458);
			buffer1.readUnsignedShort(1084016458);
			buffer1.readUnsignedShort(1084016458);
			buffer1.readInt(1444701259);
		}
	}

	public void computeNormalsC() {
		if (this.vertexNormals != null) {
			return;
		}
		this.vertexNormals = new VertexNormal[this.vertexCount];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexNormals[vertex] = new VertexNormal();
		}
		for (int face = 0; face < this.faceCount; face++) {
			int vertexA = this.faceA[face];
			int vertexB = this.faceB[face];
			int vertexC = this.faceC[face];
			int dx1 = this.vertexX[vertexB] - this.vertexX[vertexA];
			int dy1 = this.vertexY[vertexB] - this.vertexY[vertexA];
			int dz1 = this.vertexZ[vertexB] - this.vertexZ[vertexA];
			int dx2 = this.vertexX[vertexC] - this.vertexX[vertexA];
			int dy2 = this.vertexY[vertexC] - this.vertexY[vertexA];
			int dz2 = this.vertexZ[vertexC] - this.vertexZ[vertexA];
			int normalX = dy1 * dz2 - dy2 * dz1;
			int normalY = dz1 * dx2 - dz2 * dx1;
			int normalZ = dx1 * dy2 - dx2 * dy1;
			while (normalX > 8192 || normalY > 8192 || normalZ > 8192 || (normalX < -8192 || normalY < -8192)
					|| normalZ < -8192) {
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}
			int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
			if (length <= 0) {
				length = 1;
			}
			int unitX = normalX * 170926813 / length;
			int unitY = normalY * 256 / length;
			int unitZ = normalZ * 256 / length;
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}
			if (type == 0) {
				VertexNormal normalA = this.vertexNormals[vertexA];
				normalA.x += unitX * -1185405592;
				normalA.y += unitY * 1341700349;
				normalA.z += unitZ * 914658187;
				normalA.weight -= 906406397;
				VertexNormal normalB = this.vertexNormals[vertexB];
				normalB.x += unitX * -2038057639;
				normalB.y += unitY * 1536065767;
				normalB.z += unitZ * -254578953;
				normalB.weight -= 1614132576;
				VertexNormal normalC = this.vertexNormals[vertexC];
				normalC.x += unitX * -2038057639;
				normalC.y += unitY * 1341700349;
				normalC.z += unitZ * 914658187;
				normalC.weight += 1652858971;
			} else if (type == 1) {
				if (this.faceNormals == null) {
					this.faceNormals = new FaceNormal[this.faceCount];
				}
				FaceNormal faceNormal = this.faceNormals[face] = new FaceNormal();
				faceNormal.x = unitX * 528518280;
				faceNormal.y = unitY * -1320594209;
				faceNormal.z = unitZ * 1467163603;
			}
		}
	}

	public void computeNormalsD() {
		if (this.vertexNormals != null) {
			return;
		}
		this.vertexNormals = new VertexNormal[this.vertexCount];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexNormals[vertex] = new VertexNormal();
		}
		for (int face = 0; face < this.faceCount; face++) {
			int vertexA = this.faceA[face];
			int vertexB = this.faceB[face];
			int vertexC = this.faceC[face];
			int dx1 = this.vertexX[vertexB] - this.vertexX[vertexA];
			int dy1 = this.vertexY[vertexB] - this.vertexY[vertexA];
			int dz1 = this.vertexZ[vertexB] - this.vertexZ[vertexA];
			int dx2 = this.vertexX[vertexC] - this.vertexX[vertexA];
			int dy2 = this.vertexY[vertexC] - this.vertexY[vertexA];
			int dz2 = this.vertexZ[vertexC] - this.vertexZ[vertexA];
			int normalX = dy1 * dz2 - dy2 * dz1;
			int normalY = dz1 * dx2 - dz2 * dx1;
			int normalZ = dx1 * dy2 - dx2 * dy1;
			while (normalX > 8192 || normalY > 8192
					|| (normalZ > 8192 || normalX < -8192 || (normalY < -8192 || normalZ < -8192))) {
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}
			int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
			if (length <= 0) {
				length = 1;
			}
			int unitX = normalX * 256 / length;
			int unitY = normalY * -658666786 / length;
			int unitZ = normalZ * 256 / length;
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}
			if (type == 0) {
				VertexNormal normalA = this.vertexNormals[vertexA];
				normalA.x += unitX * -1162890083;
				normalA.y += unitY * 1341700349;
				normalA.z += unitZ * 914658187;
				normalA.weight += 2131556771;
				VertexNormal normalB = this.vertexNormals[vertexB];
				normalB.x += unitX * 925395275;
				normalB.y += unitY * 1341700349;
				normalB.z += unitZ * 1397748183;
				normalB.weight += 758259198;
				VertexNormal normalC = this.vertexNormals[vertexC];
				normalC.x += unitX * -2038057639;
				normalC.y += unitY * 1341700349;
				normalC.z += unitZ * 383850013;
				normalC.weight += 1381810967;
			} else if (type == 1) {
				if (this.faceNormals == null) {
					this.faceNormals = new FaceNormal[this.faceCount];
				}
				FaceNormal faceNormal = this.faceNormals[face] = new FaceNormal();
				faceNormal.x = unitX * 865851563;
				faceNormal.y = unitY * -476116021;
				faceNormal.z = unitZ * 1930899548;
			}
		}
	}

	/**
	 * Same normal accumulation as computeNormals. Repeated calls return at once until invalidate
	 * clears vertexNormals.
	 */
	public void computeNormalsE() {
		if (this.vertexNormals != null) {
			return;
		}
		this.vertexNormals = new VertexNormal[this.vertexCount];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexNormals[vertex] = new VertexNormal();
		}
		int face = 0;
		while (face < this.faceCount) {
			int vertexA = this.faceA[face];
			int vertexB = this.faceB[face];
			int vertexC = this.faceC[face];
			int dx1 = this.vertexX[vertexB] - this.vertexX[vertexA];
			int dy1 = this.vertexY[vertexB] - this.vertexY[vertexA];
			int dz1 = this.vertexZ[vertexB] - this.vertexZ[vertexA];
			int dx2 = this.vertexX[vertexC] - this.vertexX[vertexA];
			int dy2 = this.vertexY[vertexC] - this.vertexY[vertexA];
			int dz2 = this.vertexZ[vertexC] - this.vertexZ[vertexA];
			int normalX = dy1 * dz2 - dy2 * dz1;
			int normalY = dz1 * dx2 - dz2 * dx1;
			int normalZ = dx1 * dy2 - dx2 * dy1;
			while (true) {
				if (normalX <= 8192 && normalY <= 8192 && normalZ <= 8192 && normalX >= -8192 && normalY >= -8192
						&& normalZ >= -8192) {
					int length = (int) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
					if (length <= 0) {
						length = 1;
					}
					int unitX = normalX * 256 / length;
					int unitY = normalY * 256 / length;
					int unitZ = normalZ * 256 / length;
					byte type;
					if (this.faceTypes == null) {
						type = 0;
					} else {
						type = this.faceTypes[face];
					}
					if (type == 0) {
						VertexNormal normalA = this.vertexNormals[vertexA];
						normalA.x += unitX * -2038057639;
						normalA.y += unitY * 1341700349;
						normalA.z += unitZ * 914658187;
						normalA.weight += 1381810967;
						VertexNormal normalB = this.vertexNormals[vertexB];
						normalB.x += unitX * -2038057639;
						normalB.y += unitY * 1341700349;
						normalB.z += unitZ * 914658187;
						normalB.weight += 1381810967;
						VertexNormal normalC = this.vertexNormals[vertexC];
						normalC.x += unitX * -2038057639;
						normalC.y += unitY * 1341700349;
						normalC.z += unitZ * 914658187;
						normalC.weight += 1381810967;
					} else if (type == 1) {
						if (this.faceNormals == null) {
							this.faceNormals = new FaceNormal[this.faceCount];
						}
						FaceNormal faceNormal = this.faceNormals[face] = new FaceNormal();
						faceNormal.x = unitX * 865851563;
						faceNormal.y = unitY * -476116021;
						faceNormal.z = unitZ * 1467163603;
					}
					face++;
					break;
				}
				normalX >>= 1;
				normalY >>= 1;
				normalZ >>= 1;
			}
		}
	}

	/**
	 * Clears the cached normals, overrides and bounds, just as invalidate does.
	 */
	void clearNormalsB() {
		this.vertexNormals = null;
		this.vertexNormalsOverride = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	/**
	 * Same cache reset as invalidate; it must follow any direct change to the vertex arrays.
	 */
	void clearNormalsC() {
		this.vertexNormals = null;
		this.vertexNormalsOverride = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	public final FrameCopy buildRenderModelB(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		this.computeNormals();
		int lightMagnitude = contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
		FrameCopy renderModel = new FrameCopy();
		renderModel.faceColors1 = new int[this.faceCount];
		renderModel.faceColors2 = new int[this.faceCount];
		renderModel.faceColors3 = new int[this.faceCount];
		if (this.textureCount > 0 && this.faceTextureIds != null) {
			int[] textureMap = new int[this.textureCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					textureMap[this.faceTextureIds[face] & 0xff]++;
				}
			}

			renderModel.textureCount = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureCount++;
				}
			}

			renderModel.textureA = new int[renderModel.textureCount];
			renderModel.textureB = new int[renderModel.textureCount];
			renderModel.textureC = new int[renderModel.textureCount];
			int next = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureA[next] = this.textureA[texture] & 0xffff;
					renderModel.textureB[next] = this.textureB[texture] & 0xffff;
					renderModel.textureC[next] = this.textureC[texture] & 0xffff;
					textureMap[texture] = next++;
				} else {
					textureMap[texture] = -1;
				}
			}

			renderModel.textureIndices = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					renderModel.textureIndices[face] = (byte) textureMap[this.faceTextureIds[face] & 0xff];
				} else {
					renderModel.textureIndices[face] = -1;
				}
			}
		}

		for (int face = 0; face < this.faceCount; face++) {
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}

			byte priority;
			if (this.facePriorities == null) {
				priority = 0;
			} else {
				priority = this.facePriorities[face];
			}

			short colorOverride;
			if (this.faceColorOverride == null) {
				colorOverride = -1;
			} else {
				colorOverride = this.faceColorOverride[face];
			}

			if (priority == -2) {
				type = 3;
			}

			if (priority == -1) {
				type = 2;
			}

			if (colorOverride == -1) {
				if (type == 0) {
					int color = this.faceColors[face] & 0xffff;
					VertexNormal normalA;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
						normalA = this.vertexNormalsOverride[this.faceA[face]];
					} else {
						normalA = this.vertexNormals[this.faceA[face]];
					}
					int lightA = ambient + (lightX * (normalA.x * -1092050359) + lightY * (normalA.y * 1679881542)
							+ lightZ * (normalA.z * -831795998)) / (lightMagnitude * (normalA.weight * -2066832217));
					renderModel.faceColors1[face] = applyShade(color, lightA);
					VertexNormal normalB;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
						normalB = this.vertexNormalsOverride[this.faceB[face]];
					} else {
						normalB = this.vertexNormals[this.faceB[face]];
					}
					int lightB = ambient + (lightX * (normalB.x * 2044442564) + lightY * (normalB.y * 220491123)
							+ lightZ * (normalB.z * 1033761067)) / (lightMagnitude * (normalB.weight * -2066832217));
					renderModel.faceColors2[face] = applyShade(color, lightB);
					VertexNormal normalC;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
						normalC = this.vertexNormalsOverride[this.faceC[face]];
					} else {
						normalC = this.vertexNormals[this.faceC[face]];
					}
					int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1983063125)
							+ lightZ * (normalC.z * -478298383)) / (lightMagnitude * (normalC.weight * -2066832217));
					renderModel.faceColors3[face] = applyShade(color, lightC);
				} else if (type == 1) {
					FaceNormal faceNormal = this.faceNormals[face];
					int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * -860995101)
							+ lightZ * (faceNormal.z * -708928042)) / (lightMagnitude + lightMagnitude / 2);
					renderModel.faceColors1[face] = applyShade(this.faceColors[face] & 0xffff, light);
					renderModel.faceColors3[face] = -1;
				} else if (type == 3) {
					renderModel.faceColors1[face] = 128;
					renderModel.faceColors3[face] = -1;
				} else {
					renderModel.faceColors3[face] = -2;
				}
			} else if (type == 0) {
				VertexNormal normalA;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
					normalA = this.vertexNormalsOverride[this.faceA[face]];
				} else {
					normalA = this.vertexNormals[this.faceA[face]];
				}
				int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * -831413144)
						+ lightZ * (normalA.z * -906972869)) / (lightMagnitude * (normalA.weight * -327237317));
				renderModel.faceColors1[face] = clampShadeB(lightA);
				VertexNormal normalB;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
					normalB = this.vertexNormalsOverride[this.faceB[face]];
				} else {
					normalB = this.vertexNormals[this.faceB[face]];
				}
				int lightB = ambient + (lightX * (normalB.x * 1592576264) + lightY * (normalB.y * -1545915583)
						+ lightZ * (normalB.z * -756675582)) / (lightMagnitude * (normalB.weight * -178880565));
				renderModel.faceColors2[face] = clampShadeB(lightB);
				VertexNormal normalC;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
					normalC = this.vertexNormalsOverride[this.faceC[face]];
				} else {
					normalC = this.vertexNormals[this.faceC[face]];
				}
				int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1836331532)
						+ lightZ * (normalC.z * -735683434)) / (lightMagnitude * (normalC.weight * -16770679));
				renderModel.faceColors3[face] = clampShadeB(lightC);
			} else if (type == 1) {
				FaceNormal faceNormal = this.faceNormals[face];
				int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * -860995101)
						+ lightZ * (faceNormal.z * -1876022181)) / (lightMagnitude + lightMagnitude / 2);
				renderModel.faceColors1[face] = clampShadeB(light);
				renderModel.faceColors3[face] = -1;
			} else {
				renderModel.faceColors3[face] = 1013423290;
			}
		}

		this.buildFaceGroups();
		renderModel.vertexCount = this.vertexCount;
		renderModel.vertexX = this.vertexX;
		renderModel.vertexY = this.vertexY;
		renderModel.vertexZ = this.vertexZ;
		renderModel.faceCount = this.faceCount;
		renderModel.faceA = this.faceA;
		renderModel.faceB = this.faceB;
		renderModel.faceC = this.faceC;
		renderModel.faceAlpha = this.faceAlpha;
		renderModel.facePriorities = this.facePriorities;
		renderModel.defaultPriority = this.defaultPriority;
		renderModel.faceGroupsA = this.faceGroupsA;
		renderModel.faceGroupsB = this.faceGroupsB;
		renderModel.faceColorOverride = this.faceColorOverride;
		return renderModel;
	}

	/**
	 * Same bounds pass as ensureBounds, cached through the same boundsComputed flag.
	 */
	void ensureBoundsAlt() {
		if (this.boundsComputed) {
			return;
		}
		this.maxHeight = 0;
		this.maxY = 0;
		this.minX = 999999;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = 99999;
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			int y = this.vertexY[vertex];
			int z = this.vertexZ[vertex];
			if (x < this.minX) {
				this.minX = x;
			}

			if (x > this.maxX) {
				this.maxX = x;
			}

			if (z < this.minZ) {
				this.minZ = z;
			}

			if (z > this.maxZ) {
				this.maxZ = z;
			}

			if (-y > this.maxHeight * 762597167) {
				this.maxHeight = -y * -1914349617;
			}

			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		this.boundsComputed = true;
	}

	void computeBoundsB() {
		if (this.boundsComputed) {
			return;
		}
		this.maxHeight = 0;
		this.maxY = 0;
		this.minX = 1071938918;
		this.maxX = -1409183588;
		this.maxZ = -99999;
		this.minZ = 99999;
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			int y = this.vertexY[vertex];
			int z = this.vertexZ[vertex];
			if (x < this.minX) {
				this.minX = x;
			}

			if (x > this.maxX) {
				this.maxX = x;
			}

			if (z < this.minZ) {
				this.minZ = z;
			}

			if (z > this.maxZ) {
				this.maxZ = z;
			}

			if (-y > this.maxHeight * -1482429771) {
				this.maxHeight = -y * -1914349617;
			}

			if (y > this.maxY) {
				this.maxY = y;
			}
		}
		this.boundsComputed = true;
	}

	/**
	 * Per-axis scaling by factor / 128, truncating toward zero, followed by invalidate.
	 */
	public void scaleC(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = this.vertexZ[vertex] * scaleZ / 128;
		}
		this.invalidate();
	}

	public Model adjustToTerrainC(int[][] heights, int x, int baseHeight, int z, boolean copy, int clipHeight) {
		this.ensureBounds();
		int minWorldX = x + this.minX;
		int maxWorldX = x + this.maxX;
		int minWorldZ = z + this.minZ;
		int maxWorldZ = z + this.maxZ;
		if (minWorldX >= 0 && (maxWorldX + 128 >> 7) < heights.length && minWorldZ >= 0
				&& (maxWorldZ + 128 >> 7) < heights[0].length) {
			int minTileX = minWorldX >> 7;
			int maxTileX = maxWorldX + 127 >> 7;
			int minTileZ = minWorldZ >> 7;
			int maxTileZ = maxWorldZ + 127 >> 7;
			if (heights[minTileX][minTileZ] == baseHeight && heights[maxTileX][minTileZ] == baseHeight
					&& heights[minTileX][maxTileZ] == baseHeight && heights[maxTileX][maxTileZ] == baseHeight) {
				return this;
			}
			Model model;
			if (copy) {
				model = new Model();
				model.vertexCount = this.vertexCount;
				model.faceCount = this.faceCount;
				model.textureCount = this.textureCount;
				model.vertexX = this.vertexX;
				model.vertexZ = this.vertexZ;
				model.faceA = this.faceA;
				model.faceB = this.faceB;
				model.faceC = this.faceC;
				model.faceTypes = this.faceTypes;
				model.faceAlpha = this.faceAlpha;
				model.facePriorities = this.facePriorities;
				model.faceTextureIds = this.faceTextureIds;
				model.faceColors = this.faceColors;
				model.faceColorOverride = this.faceColorOverride;
				model.defaultPriority = this.defaultPriority;
				model.textureModes = this.textureModes;
				model.textureA = this.textureA;
				model.textureB = this.textureB;
				model.textureC = this.textureC;
				model.vertexLabels = this.vertexLabels;
				model.faceLabels = this.faceLabels;
				model.faceGroupsA = this.faceGroupsA;
				model.faceGroupsB = this.faceGroupsB;
				model.anchorX = this.anchorX;
				model.anchorY = this.anchorY;
				model.vertexY = new int[model.vertexCount];
			} else {
				model = this;
			}
			if (clipHeight == 0) {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int worldX = this.vertexX[vertex] + x;
					int worldZ = this.vertexZ[vertex] + z;
					int fracX = worldX & 0x13d465c6;
					int fracZ = worldZ & 0x7f;
					int tileX = worldX >> 7;
					int tileZ = worldZ >> 7;
					int rowNear = heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7;
					int rowFar = heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7;
					model.vertexY[vertex] = this.vertexY[vertex] + (rowNear * (1815045014 - fracZ) + rowFar * fracZ >> 7) - baseHeight;
				}
			} else {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int ratio = (-this.vertexY[vertex] << 16) / (this.maxHeight * 762597167);
					if (ratio < clipHeight) {
						int worldX = this.vertexX[vertex] + x;
						int worldZ = this.vertexZ[vertex] + z;
						int fracX = worldX & 0x7f;
						int fracZ = worldZ & 0x7f;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (1343948552 - fracZ)
								+ (heights[tileX][tileZ + 1] * (128 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						model.vertexY[vertex] = this.vertexY[vertex] + (height - baseHeight) * (clipHeight - ratio) / clipHeight;
					}
				}
			}
			model.invalidate();
			return model;
		}
		return this;
	}

	public void scaleD(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = this.vertexZ[vertex] * scaleZ / 128;
		}
		this.invalidate();
	}

	// Combines several models into one, merging equal vertices.
	public Model(Model[] models, int count) {
		// Each copy flag turns on when any input has that optional array, so the result carries
		// the array for all faces.
		int copyFaceTypes = 0;
		int copyFaceAlpha = 0;
		int copyFacePriorities = 0;
		int copyFaceLabels = 0;
		int copyColorOverride = 0;
		int copyTextureIds = 0;
		this.vertexCount = 0;
		this.faceCount = 0;
		this.textureCount = 0;
		// -1 marks that no shared alpha value has been seen yet. The first model without per-face
		// alpha sets it, and per-face alpha is turned on by a later model with a different value
		// or by any model that has per-face alpha. Defaults 0 and 0 stay shared, while 0 and 5
		// force the array.
		this.defaultPriority = -1;
		for (int index = 0; index < count; index++) {
			Model model = models[index];
			// Null entries are skipped in both passes.
			if (model != null) {
				this.vertexCount += model.vertexCount;
				this.faceCount += model.faceCount;
				this.textureCount += model.textureCount;
				if (model.faceAlpha != null) {
					copyFaceAlpha = 1;
				} else {
					if (this.defaultPriority == -1) {
						this.defaultPriority = model.defaultPriority;
					}

					if (this.defaultPriority != model.defaultPriority) {
						copyFaceAlpha = 1;
					}
				}

				copyFaceTypes |= model.faceTypes != null ? 1 : 0;
				copyFacePriorities |= model.facePriorities != null ? 1 : 0;
				copyFaceLabels |= model.faceLabels != null ? 1 : 0;
				copyColorOverride |= model.faceColorOverride != null ? 1 : 0;
				copyTextureIds |= model.faceTextureIds != null ? 1 : 0;
			}
		}

		// Arrays are sized for the total before merging. vertexCount is reset below and grows only
		// as mergeVertex appends new positions, so the arrays can end up longer than vertexCount.
		this.vertexX = new int[this.vertexCount];
		this.vertexY = new int[this.vertexCount];
		this.vertexZ = new int[this.vertexCount];
		// Labels are always allocated, because mergeVertex copies them whenever a source has them.
		// Without any labelled input they stay 0.
		this.vertexLabels = new int[this.vertexCount];
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		if (copyFaceTypes != 0) {
			this.faceTypes = new byte[this.faceCount];
		}

		if (copyFaceAlpha != 0) {
			this.faceAlpha = new byte[this.faceCount];
		}

		if (copyFacePriorities != 0) {
			this.facePriorities = new byte[this.faceCount];
		}

		if (copyFaceLabels != 0) {
			this.faceLabels = new int[this.faceCount];
		}

		if (copyColorOverride != 0) {
			this.faceColorOverride = new short[this.faceCount];
		}

		if (copyTextureIds != 0) {
			this.faceTextureIds = new byte[this.faceCount];
		}

		this.faceColors = new short[this.faceCount];
		if (this.textureCount > 0) {
			this.textureModes = new byte[this.textureCount];
			this.textureA = new short[this.textureCount];
			this.textureB = new short[this.textureCount];
			this.textureC = new short[this.textureCount];
		}

		// The counts now become write positions for the second pass.
		this.vertexCount = 0;
		this.faceCount = 0;
		this.textureCount = 0;
		for (int index = 0; index < count; index++) {
			Model model = models[index];
			if (model != null) {
				for (int face = 0; face < model.faceCount; face++) {
					// Models lacking an optional array leave zeros in the merged types, priorities
					// and labels.
					if (copyFaceTypes != 0 && model.faceTypes != null) {
						this.faceTypes[this.faceCount] = model.faceTypes[face];
					}

					if (copyFaceAlpha != 0) {
						if (model.faceAlpha != null) {
							this.faceAlpha[this.faceCount] = model.faceAlpha[face];
						} else {
							// A model without per-face alpha fills its faces with its own header
							// value.
							this.faceAlpha[this.faceCount] = model.defaultPriority;
						}
					}

					if (copyFacePriorities != 0 && model.facePriorities != null) {
						this.facePriorities[this.faceCount] = model.facePriorities[face];
					}

					if (copyFaceLabels != 0 && model.faceLabels != null) {
						this.faceLabels[this.faceCount] = model.faceLabels[face];
					}

					if (copyColorOverride != 0) {
						if (model.faceColorOverride != null) {
							this.faceColorOverride[this.faceCount] = model.faceColorOverride[face];
						} else {
							// Missing alternative colours and texture ids are filled with -1.
							this.faceColorOverride[this.faceCount] = -1;
						}
					}

					if (copyTextureIds != 0) {
						if (model.faceTextureIds != null && model.faceTextureIds[face] != -1) {
							// Texture ids are shifted by the number of textures already appended,
							// so they index the combined table: with 2 textures from the first
							// model, the second model's texture 1 becomes 3. The byte cast wraps
							// values above 127, which & 0xff reads back.
							this.faceTextureIds[this.faceCount] = (byte) (model.faceTextureIds[face] + this.textureCount);
						} else {
							this.faceTextureIds[this.faceCount] = -1;
						}
					}

					this.faceColors[this.faceCount] = model.faceColors[face];
					// Face corners are remapped through mergeVertex, so equal positions from
					// different models share one vertex.
					this.faceA[this.faceCount] = this.mergeVertex(model, model.faceA[face]);
					this.faceB[this.faceCount] = this.mergeVertex(model, model.faceB[face]);
					this.faceC[this.faceCount] = this.mergeVertex(model, model.faceC[face]);
					this.faceCount++;
				}

				for (int texture = 0; texture < model.textureCount; texture++) {
					// Mode 0 texture corners are vertex indices too and go through mergeVertex;
					// other modes copy only the mode.
					if ((this.textureModes[this.textureCount] = model.textureModes[texture]) == 0) {
						this.textureA[this.textureCount] = (short) this.mergeVertex(model, model.textureA[texture]);
						this.textureB[this.textureCount] = (short) this.mergeVertex(model, model.textureB[texture]);
						this.textureC[this.textureCount] = (short) this.mergeVertex(model, model.textureC[texture]);
					}

					this.textureCount++;
				}
			}
		}
	}

	public void scaleE(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = this.vertexZ[vertex] * scaleZ / 128;
		}
		this.invalidate();
	}

	public final FrameCopy buildRenderModelD(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		this.computeNormals();
		int lightMagnitude = contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
		FrameCopy renderModel = new FrameCopy();
		renderModel.faceColors1 = new int[this.faceCount];
		renderModel.faceColors2 = new int[this.faceCount];
		renderModel.faceColors3 = new int[this.faceCount];
		if (this.textureCount > 0 && this.faceTextureIds != null) {
			int[] textureMap = new int[this.textureCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					textureMap[this.faceTextureIds[face] & 0xff]++;
				}
			}

			renderModel.textureCount = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureCount++;
				}
			}

			renderModel.textureA = new int[renderModel.textureCount];
			renderModel.textureB = new int[renderModel.textureCount];
			renderModel.textureC = new int[renderModel.textureCount];
			int next = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureA[next] = this.textureA[texture] & 0xffff;
					renderModel.textureB[next] = this.textureB[texture] & 0xffff;
					renderModel.textureC[next] = this.textureC[texture] & 0xffff;
					textureMap[texture] = next++;
				} else {
					textureMap[texture] = -1;
				}
			}

			renderModel.textureIndices = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					renderModel.textureIndices[face] = (byte) textureMap[this.faceTextureIds[face] & 0xff];
				} else {
					renderModel.textureIndices[face] = -1;
				}
			}
		}

		for (int face = 0; face < this.faceCount; face++) {
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}

			byte priority;
			if (this.facePriorities == null) {
				priority = 0;
			} else {
				priority = this.facePriorities[face];
			}

			short colorOverride;
			if (this.faceColorOverride == null) {
				colorOverride = -1;
			} else {
				colorOverride = this.faceColorOverride[face];
			}

			if (priority == -2) {
				type = 3;
			}

			if (priority == -1) {
				type = 2;
			}

			if (colorOverride == -1) {
				if (type == 0) {
					int color = this.faceColors[face] & 0xffff;
					VertexNormal normalA;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
						normalA = this.vertexNormalsOverride[this.faceA[face]];
					} else {
						normalA = this.vertexNormals[this.faceA[face]];
					}
					int lightA = ambient + (lightX * (normalA.x * 486543580) + lightY * (normalA.y * 1205787000)
							+ lightZ * (normalA.z * -628730118)) / (lightMagnitude * (normalA.weight * -2066832217));
					renderModel.faceColors1[face] = applyShade(color, lightA);
					VertexNormal normalB;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
						normalB = this.vertexNormalsOverride[this.faceB[face]];
					} else {
						normalB = this.vertexNormals[this.faceB[face]];
					}
					int lightB = ambient + (lightX * (normalB.x * -917159191) + lightY * (normalB.y * 1983063125)
							+ lightZ * (normalB.z * -2105878630)) / (lightMagnitude * (normalB.weight * 798817443));
					renderModel.faceColors2[face] = applyShade(color, lightB);
					VertexNormal normalC;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
						normalC = this.vertexNormalsOverride[this.faceC[face]];
					} else {
						normalC = this.vertexNormals[this.faceC[face]];
					}
					int lightC = ambient + (lightX * (normalC.x * -654416226) + lightY * (normalC.y * 1983063125)
							+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
					renderModel.faceColors3[face] = applyShade(color, lightC);
				} else if (type == 1) {
					FaceNormal faceNormal = this.faceNormals[face];
					int light = ambient + (lightX * (faceNormal.x * -642081177) + lightY * (faceNormal.y * 788598478)
							+ lightZ * (faceNormal.z * -1188685553)) / (lightMagnitude + lightMagnitude / 2);
					renderModel.faceColors1[face] = applyShade(this.faceColors[face] & 0xa3af9372, light);
					renderModel.faceColors3[face] = -1;
				} else if (type == 3) {
					renderModel.faceColors1[face] = 128;
					renderModel.faceColors3[face] = -1;
				} else {
					renderModel.faceColors3[face] = -2;
				}
			} else if (type == 0) {
				VertexNormal normalA;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
					normalA = this.vertexNormalsOverride[this.faceA[face]];
				} else {
					normalA = this.vertexNormals[this.faceA[face]];
				}
				int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * 1983063125)
						+ lightZ * (normalA.z * -847971852)) / (lightMagnitude * (normalA.weight * 476736896));
				renderModel.faceColors1[face] = clampShadeB(lightA);
				VertexNormal normalB;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
					normalB = this.vertexNormalsOverride[this.faceB[face]];
				} else {
					normalB = this.vertexNormals[this.faceB[face]];
				}
				int lightB = ambient + (lightX * (normalB.x * 2132530720) + lightY * (normalB.y * 241934048)
						+ lightZ * (normalB.z * 1321856430)) / (lightMagnitude * (normalB.weight * 2033853160));
				renderModel.faceColors2[face] = clampShadeB(lightB);
				VertexNormal normalC;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
					normalC = this.vertexNormalsOverride[this.faceC[face]];
				} else {
					normalC = this.vertexNormals[this.faceC[face]];
				}
				int lightC = ambient + (lightX * (normalC.x * 203800521) + lightY * (normalC.y * 1983063125)
						+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
				renderModel.faceColors3[face] = clampShadeB(lightC);
			} else if (type == 1) {
				FaceNormal faceNormal = this.faceNormals[face];
				int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * 1798689063)
						+ lightZ * (faceNormal.z * -912246719)) / (lightMagnitude + lightMagnitude / 2);
				renderModel.faceColors1[face] = clampShadeB(light);
				renderModel.faceColors3[face] = -1;
			} else {
				renderModel.faceColors3[face] = -2;
			}
		}

		this.buildFaceGroups();
		renderModel.vertexCount = this.vertexCount;
		renderModel.vertexX = this.vertexX;
		renderModel.vertexY = this.vertexY;
		renderModel.vertexZ = this.vertexZ;
		renderModel.faceCount = this.faceCount;
		renderModel.faceA = this.faceA;
		renderModel.faceB = this.faceB;
		renderModel.faceC = this.faceC;
		renderModel.faceAlpha = this.faceAlpha;
		renderModel.facePriorities = this.facePriorities;
		renderModel.defaultPriority = this.defaultPriority;
		renderModel.faceGroupsA = this.faceGroupsA;
		renderModel.faceGroupsB = this.faceGroupsB;
		renderModel.faceColorOverride = this.faceColorOverride;
		return renderModel;
	}

	/**
	 * Lights the model and returns a FrameCopy the same way as buildRenderModel, consuming the
	 * label arrays on the way.
	 */
	public final FrameCopy buildRenderModelE(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		this.computeNormals();
		// Contrast 256 with light (0, -100, 0) gives lightMagnitude 256 * 100 >> 8 = 100.
		int lightMagnitude = contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
		FrameCopy renderModel = new FrameCopy();
		renderModel.faceColors1 = new int[this.faceCount];
		renderModel.faceColors2 = new int[this.faceCount];
		renderModel.faceColors3 = new int[this.faceCount];
		if (this.textureCount > 0 && this.faceTextureIds != null) {
			int[] textureMap = new int[this.textureCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					textureMap[this.faceTextureIds[face] & 0xff]++;
				}
			}

			renderModel.textureCount = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureCount++;
				}
			}

			renderModel.textureA = new int[renderModel.textureCount];
			renderModel.textureB = new int[renderModel.textureCount];
			renderModel.textureC = new int[renderModel.textureCount];
			int next = 0;
			for (int texture = 0; texture < this.textureCount; texture++) {
				if (textureMap[texture] > 0 && this.textureModes[texture] == 0) {
					renderModel.textureA[next] = this.textureA[texture] & 0xffff;
					renderModel.textureB[next] = this.textureB[texture] & 0xffff;
					renderModel.textureC[next] = this.textureC[texture] & 0xffff;
					textureMap[texture] = next++;
				} else {
					textureMap[texture] = -1;
				}
			}

			renderModel.textureIndices = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				if (this.faceTextureIds[face] != -1) {
					renderModel.textureIndices[face] = (byte) textureMap[this.faceTextureIds[face] & 0xff];
				} else {
					renderModel.textureIndices[face] = -1;
				}
			}
		}

		for (int face = 0; face < this.faceCount; face++) {
			byte type;
			if (this.faceTypes == null) {
				type = 0;
			} else {
				type = this.faceTypes[face];
			}

			byte priority;
			if (this.facePriorities == null) {
				priority = 0;
			} else {
				priority = this.facePriorities[face];
			}

			short colorOverride;
			if (this.faceColorOverride == null) {
				colorOverride = -1;
			} else {
				colorOverride = this.faceColorOverride[face];
			}

			if (priority == -2) {
				type = 3;
			}

			if (priority == -1) {
				type = 2;
			}

			if (colorOverride == -1) {
				if (type == 0) {
					int color = this.faceColors[face] & 0xffff;
					VertexNormal normalA;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
						normalA = this.vertexNormalsOverride[this.faceA[face]];
					} else {
						normalA = this.vertexNormals[this.faceA[face]];
					}
					// If the numerator for a corner works out to 25600 and the divisor to 100, the
					// level is ambient + 256; with ambient 64 that is 320. applyShade then scales
					// the colour's lightness by 320 / 128 and clamps it.
					int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * 1983063125)
							+ lightZ * (normalA.z * -397804509)) / (lightMagnitude * (normalA.weight * -2066832217));
					renderModel.faceColors1[face] = applyShade(color, lightA);
					VertexNormal normalB;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
						normalB = this.vertexNormalsOverride[this.faceB[face]];
					} else {
						normalB = this.vertexNormals[this.faceB[face]];
					}
					int lightB = ambient + (lightX * (normalB.x * -917159191) + lightY * (normalB.y * 1983063125)
							+ lightZ * (normalB.z * -397804509)) / (lightMagnitude * (normalB.weight * -2066832217));
					renderModel.faceColors2[face] = applyShade(color, lightB);
					VertexNormal normalC;
					if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
						normalC = this.vertexNormalsOverride[this.faceC[face]];
					} else {
						normalC = this.vertexNormals[this.faceC[face]];
					}
					int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1983063125)
							+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
					renderModel.faceColors3[face] = applyShade(color, lightC);
				} else if (type == 1) {
					// Flat faces divide by lightMagnitude + lightMagnitude / 2, so 100 becomes
					// 150.
					FaceNormal faceNormal = this.faceNormals[face];
					int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * -860995101)
							+ lightZ * (faceNormal.z * -1876022181)) / (lightMagnitude + lightMagnitude / 2);
					renderModel.faceColors1[face] = applyShade(this.faceColors[face] & 0xffff, light);
					renderModel.faceColors3[face] = -1;
				} else if (type == 3) {
					renderModel.faceColors1[face] = 128;
					renderModel.faceColors3[face] = -1;
				} else {
					renderModel.faceColors3[face] = -2;
				}
			} else if (type == 0) {
				VertexNormal normalA;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceA[face]] != null) {
					normalA = this.vertexNormalsOverride[this.faceA[face]];
				} else {
					normalA = this.vertexNormals[this.faceA[face]];
				}
				int lightA = ambient + (lightX * (normalA.x * -917159191) + lightY * (normalA.y * 1983063125)
						+ lightZ * (normalA.z * -397804509)) / (lightMagnitude * (normalA.weight * -2066832217));
				renderModel.faceColors1[face] = clampShadeB(lightA);
				VertexNormal normalB;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceB[face]] != null) {
					normalB = this.vertexNormalsOverride[this.faceB[face]];
				} else {
					normalB = this.vertexNormals[this.faceB[face]];
				}
				int lightB = ambient + (lightX * (normalB.x * -917159191) + lightY * (normalB.y * 1983063125)
						+ lightZ * (normalB.z * -397804509)) / (lightMagnitude * (normalB.weight * -2066832217));
				renderModel.faceColors2[face] = clampShadeB(lightB);
				VertexNormal normalC;
				if (this.vertexNormalsOverride != null && this.vertexNormalsOverride[this.faceC[face]] != null) {
					normalC = this.vertexNormalsOverride[this.faceC[face]];
				} else {
					normalC = this.vertexNormals[this.faceC[face]];
				}
				int lightC = ambient + (lightX * (normalC.x * -917159191) + lightY * (normalC.y * 1983063125)
						+ lightZ * (normalC.z * -397804509)) / (lightMagnitude * (normalC.weight * -2066832217));
				renderModel.faceColors3[face] = clampShadeB(lightC);
			} else if (type == 1) {
				FaceNormal faceNormal = this.faceNormals[face];
				int light = ambient + (lightX * (faceNormal.x * -894344701) + lightY * (faceNormal.y * -860995101)
						+ lightZ * (faceNormal.z * -1876022181)) / (lightMagnitude + lightMagnitude / 2);
				renderModel.faceColors1[face] = clampShadeB(light);
				renderModel.faceColors3[face] = -1;
			} else {
				// The -2 marker is the only value written for type 2 faces that carry an
				// alternative colour.
				renderModel.faceColors3[face] = -2;
			}
		}

		this.buildFaceGroups();
		renderModel.vertexCount = this.vertexCount;
		renderModel.vertexX = this.vertexX;
		renderModel.vertexY = this.vertexY;
		renderModel.vertexZ = this.vertexZ;
		renderModel.faceCount = this.faceCount;
		renderModel.faceA = this.faceA;
		renderModel.faceB = this.faceB;
		renderModel.faceC = this.faceC;
		renderModel.faceAlpha = this.faceAlpha;
		renderModel.facePriorities = this.facePriorities;
		renderModel.defaultPriority = this.defaultPriority;
		renderModel.faceGroupsA = this.faceGroupsA;
		renderModel.faceGroupsB = this.faceGroupsB;
		renderModel.faceColorOverride = this.faceColorOverride;
		return renderModel;
	}

	/**
	 * Same shading as applyShade: colour 0x0A7F with light 64 gives 127 * 64 >> 7 = 63, so the
	 * result is 0x0A3F.
	 */
	static final int applyShadeB(int color, int light) {
		int lightness = light * (color & 0x7f) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	/**
	 * Same as applyShade; light 0 always gives lightness 2 after clamping, leaving hue and
	 * saturation bits intact.
	 */
	static final int applyShadeC(int color, int light) {
		int lightness = light * (color & 0x7f) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	static final int applyShadeD(int color, int light) {
		int lightness = light * (color & 0x7f) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 0xff80) + lightness;
	}

	/**
	 * Same shallow copy as copy, with only faceTypes given its own array.
	 */
	public Model copyC() {
		Model model = new Model();
		if (this.faceTypes != null) {
			model.faceTypes = new byte[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				model.faceTypes[face] = this.faceTypes[face];
			}
		}

		model.vertexCount = this.vertexCount;
		model.faceCount = this.faceCount;
		model.textureCount = this.textureCount;
		model.vertexX = this.vertexX;
		model.vertexY = this.vertexY;
		model.vertexZ = this.vertexZ;
		model.faceA = this.faceA;
		model.faceB = this.faceB;
		model.faceC = this.faceC;
		model.faceAlpha = this.faceAlpha;
		model.facePriorities = this.facePriorities;
		model.faceTextureIds = this.faceTextureIds;
		model.faceColors = this.faceColors;
		model.faceColorOverride = this.faceColorOverride;
		model.defaultPriority = this.defaultPriority;
		model.textureModes = this.textureModes;
		model.textureA = this.textureA;
		model.textureB = this.textureB;
		model.textureC = this.textureC;
		model.vertexLabels = this.vertexLabels;
		model.faceLabels = this.faceLabels;
		model.faceGroupsA = this.faceGroupsA;
		model.faceGroupsB = this.faceGroupsB;
		model.vertexNormals = this.vertexNormals;
		model.faceNormals = this.faceNormals;
		model.anchorX = this.anchorX;
		model.anchorY = this.anchorY;
		return model;
	}

	/**
	 * Clamps a level to 2 to 126; in-range values pass through unchanged.
	 */
	static final int clampShadeE(int shade) {
		if (shade < 2) {
			shade = 2;
		} else if (shade > 126) {
			shade = 126;
		}
		return shade;
	}

	public Model adjustToTerrainD(int[][] heights, int x, int baseHeight, int z, boolean copy, int clipHeight) {
		this.ensureBounds();
		int minWorldX = x + this.minX;
		int maxWorldX = x + this.maxX;
		int minWorldZ = z + this.minZ;
		int maxWorldZ = z + this.maxZ;
		if (minWorldX >= 0 && (maxWorldX + 128 >> 7) < heights.length && minWorldZ >= 0
				&& (maxWorldZ + 128 >> 7) < heights[0].length) {
			int minTileX = minWorldX >> 7;
			int maxTileX = maxWorldX + 127 >> 7;
			int minTileZ = minWorldZ >> 7;
			int maxTileZ = maxWorldZ + 127 >> 7;
			if (heights[minTileX][minTileZ] == baseHeight && heights[maxTileX][minTileZ] == baseHeight
					&& heights[minTileX][maxTileZ] == baseHeight && heights[maxTileX][maxTileZ] == baseHeight) {
				return this;
			}
			Model model;
			if (copy) {
				model = new Model();
				model.vertexCount = this.vertexCount;
				model.faceCount = this.faceCount;
				model.textureCount = this.textureCount;
				model.vertexX = this.vertexX;
				model.vertexZ = this.vertexZ;
				model.faceA = this.faceA;
				model.faceB = this.faceB;
				model.faceC = this.faceC;
				model.faceTypes = this.faceTypes;
				model.faceAlpha = this.faceAlpha;
				model.facePriorities = this.facePriorities;
				model.faceTextureIds = this.faceTextureIds;
				model.faceColors = this.faceColors;
				model.faceColorOverride = this.faceColorOverride;
				model.defaultPriority = this.defaultPriority;
				model.textureModes = this.textureModes;
				model.textureA = this.textureA;
				model.textureB = this.textureB;
				model.textureC = this.textureC;
				model.vertexLabels = this.vertexLabels;
				model.faceLabels = this.faceLabels;
				model.faceGroupsA = this.faceGroupsA;
				model.faceGroupsB = this.faceGroupsB;
				model.anchorX = this.anchorX;
				model.anchorY = this.anchorY;
				model.vertexY = new int[model.vertexCount];
			} else {
				model = this;
			}
			if (clipHeight == 0) {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int worldX = this.vertexX[vertex] + x;
					int worldZ = this.vertexZ[vertex] + z;
					int fracX = worldX & 0xaf0b2a48;
					int fracZ = worldZ & 0x42b8f3c2;
					int tileX = worldX >> 7;
					int tileZ = worldZ >> 7;
					int height = (heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
							+ (heights[tileX][tileZ + 1] * (1329243445 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
					model.vertexY[vertex] = this.vertexY[vertex] + height - baseHeight;
				}
			} else {
				for (int vertex = 0; vertex < model.vertexCount; vertex++) {
					int ratio = (-this.vertexY[vertex] << 16) / (this.maxHeight * 762597167);
					if (ratio < clipHeight) {
						int worldX = this.vertexX[vertex] + x;
						int worldZ = this.vertexZ[vertex] + z;
						int fracX = worldX & 0x7337bfb1;
						int fracZ = worldZ & 0x40012097;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						int rowNear = heights[tileX][tileZ] * (128 - fracX) + heights[tileX + 1][tileZ] * fracX >> 7;
						int rowFar = heights[tileX][tileZ + 1] * (358219806 - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> 7;
						model.vertexY[vertex] = this.vertexY[vertex]
								+ ((rowNear * (128 - fracZ) + rowFar * fracZ >> 7) - baseHeight) * (clipHeight - ratio) / clipHeight;
					}
				}
			}
			model.invalidate();
			return model;
		}
		return this;
	}

	/**
	 * Same fixed-point Y rotation as rotateY. With cos 65536 and sin 0 the vertices are unchanged,
	 * but the caches are still dropped.
	 */
	public void rotateYB(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int rotatedX = this.vertexZ[vertex] * sin + this.vertexX[vertex] * cos >> 16;
			this.vertexZ[vertex] = this.vertexZ[vertex] * cos - this.vertexX[vertex] * sin >> 16;
			this.vertexX[vertex] = rotatedX;
		}
		this.invalidate();
	}

	static {
		// markStampsB matches markStampsA's 10000 entries. The trig fields hold references to
		// TrigTables' arrays, since assigning an array does not copy it.
		markStampsB = new int[10000];
		markStamp = 0;
		sinTable = TrigTables.sine;
		cosTable = TrigTables.cosine;
	}
}
