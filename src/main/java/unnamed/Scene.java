/*
 * The 3D scene of the loaded region: for each plane and tile the ground paint (four corner heights
 * and colours), a wall, a wall decoration, interactive objects and a ground decoration, plus the
 * temporary entities (actors, projectiles, graphics) added each frame and dropped after the draw.
 * draw paints the planes up to the given one in turn, each over those below: its tiles through
 * Rasterizer3D and then its objects far to near through their lit models (FrameCopy.draw), seen
 * from the camera; the tagged objects drawn near the viewport pointer go to EntityPicks. Mode
 * fills it when a region is built, the zone updates change it, and SceneArea draws it each
 * frame. The zone updates read
 * the current plane as Scene.plane: it is WorldState.plane.
 */
package unnamed;

import java.util.ArrayList;

public class Scene extends WorldState {
	/**
	 * The zoom limits that IndexGroup sets up for the viewport.
	 */
	static int[] zoomValues;
	static int minZoom;
	static int maxZoom;
	static int zoomWidth;
	static int zoomHeight;
	/**
	 * Occluder quads that Mode adds: plane, type, bounds and heights.
	 */
	static ArrayList<int[]> quads = new ArrayList<int[]>();
	final int planes;
	final int width;
	final int height;
	final int[][][] heights;
	Decoration[][][] walls;
	WallDecoration[][][] wallDecorations;
	FloorDecoration[][][] floorDecorations;
	ArrayList<SceneObject>[][][] objects;
	/**
	 * The top item of each tile's ground item pile, or null.
	 */
	Renderable[][][] groundPiles;
	/**
	 * Ground paint per tile: 4 corner colours (RGB) of the underlay, or null for none; of the
	 * overlay, or null for none (or a hidden one); and the overlay's shape and rotation as Mode
	 * passes them (shape << 2 | rotation; shape 0 no overlay, 1 the whole tile, more a part of it
	 * as the shape masks of the world map's tiles cut it, shapeMasks).
	 */
	int[][][][] paints;
	int[][][][] overlayPaints;
	byte[][][] shapes;
	static CollisionMask shapeMasks;
	int[][][] tilePlanes;
	/**
	 * Minimap colour (RGB) per tile, 0 for none.
	 */
	int[][][] minimapColors;
	boolean[][] bridges;
	ArrayList<SceneObject> temporary = new ArrayList<SceneObject>();
	int waterLevel;
	int cameraOffsetX;
	int cameraOffsetY;
	int cameraOffsetZ;
	static int[] projectedX = new int[4];
	static int[] projectedY = new int[4];
	static int[] projectedZ = new int[4];

	@SuppressWarnings("unchecked")
	Scene(int planes, int width, int height, int[][][] heights) {
		this.planes = planes;
		this.width = width;
		this.height = height;
		this.heights = heights;
		this.walls = new Decoration[planes][width][height];
		this.wallDecorations = new WallDecoration[planes][width][height];
		this.floorDecorations = new FloorDecoration[planes][width][height];
		this.objects = new ArrayList[planes][width][height];
		this.groundPiles = new Renderable[planes][width][height];
		this.paints = new int[planes][width][height][];
		this.overlayPaints = new int[planes][width][height][];
		this.shapes = new byte[planes][width][height];
		this.tilePlanes = new int[planes][width][height];
		this.minimapColors = new int[planes][width][height];
		this.bridges = new boolean[width][height];
		this.reset();
	}

	/**
	 * Empties every tile and the temporary entities.
	 */
	void reset() {
		for (int z = 0; z < this.planes; ++z) {
			for (int x = 0; x < this.width; ++x) {
				for (int y = 0; y < this.height; ++y) {
					this.walls[z][x][y] = null;
					this.wallDecorations[z][x][y] = null;
					this.floorDecorations[z][x][y] = null;
					this.objects[z][x][y] = null;
					this.groundPiles[z][x][y] = null;
					this.paints[z][x][y] = null;
					this.overlayPaints[z][x][y] = null;
					this.shapes[z][x][y] = 0;
					this.tilePlanes[z][x][y] = z;
					this.minimapColors[z][x][y] = 0;
				}
			}
		}
		for (int x = 0; x < this.width; ++x) {
			for (int y = 0; y < this.height; ++y) {
				this.bridges[x][y] = false;
			}
		}
		this.temporary.clear();
		quads.clear();
	}

	void setWaterLevel(int level) {
		this.waterLevel = level;
	}

	void setCamera(int x, int y, int z) {
		this.cameraOffsetX = x;
		this.cameraOffsetY = y;
		this.cameraOffsetZ = z;
	}

	void setTilePlane(int plane, int x, int y, int tilePlane) {
		this.tilePlanes[plane][x][y] = tilePlane;
	}

	/**
	 * A bridge tile: the planes above it are drawn one plane lower.
	 */
	void markBridge(int x, int y) {
		this.bridges[x][y] = true;
	}

	/**
	 * Sets the ground paint of a tile: its overlay shape and rotation, the four corner heights, the
	 * underlay and overlay corner colours (HSL; an overlay colour of 12345678 is a hidden overlay,
	 * where the underlay shows) and the two minimap colours: the overlay's wins on a tile it covers.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSW, int heightSE, int heightNE, int heightNW, int colorSW, int colorSE, int colorNE, int colorNW, int overlaySW, int overlaySE, int overlayNE, int overlayNW, int minimapColor, int secondaryMinimapColor) {
		this.paints[plane][x][y] = new int[] {Rasterizer3D.palette[colorSW & 0xffff], Rasterizer3D.palette[colorSE & 0xffff], Rasterizer3D.palette[colorNE & 0xffff], Rasterizer3D.palette[colorNW & 0xffff]};
		this.overlayPaints[plane][x][y] = shape == 0 || overlaySW == 12345678 ? null : new int[] {Rasterizer3D.palette[overlaySW & 0xffff], Rasterizer3D.palette[overlaySE & 0xffff], Rasterizer3D.palette[overlayNE & 0xffff], Rasterizer3D.palette[overlayNW & 0xffff]};
		this.shapes[plane][x][y] = (byte) (shape << 2 | rotation & 3);
		this.minimapColors[plane][x][y] = shape != 0 && secondaryMinimapColor != 0 || minimapColor == 0 ? secondaryMinimapColor : minimapColor;
	}

	/**
	 * The 4 by 4 cells of a tile's overlay (true where the overlay covers), north row first: the
	 * mask the world map draws the same shape and rotation with. Null for a whole-tile overlay.
	 */
	byte[] overlayMask(int plane, int x, int y) {
		int shape = (this.shapes[plane][x][y] >> 2) - 1;
		if (shape < 1) {
			return null;
		}
		if (shapeMasks == null) {
			shapeMasks = new CollisionMask(4);
			shapeMasks.initAllMasks(1540336761);
		}
		int rotation = shapeMasks.rotateFacingChecked(this.shapes[plane][x][y] & 3, shape, (byte) 103);
		return shapeMasks.masks[shapeMasks.toBaseTypeChecked(shape, 0) - 1][rotation];
	}

	/**
	 * Paints the minimap of the plane into the target: 4 by 4 pixels per tile in its minimap
	 * colour, north up (tile y 103 on the first row), with the tiles of the planes below showing
	 * where the plane has none.
	 */
	void drawMinimap(Sprite target, int plane) {
		int[] pixels = target.pixels;
		java.util.Arrays.fill(pixels, 0);
		for (int x = 0; x < this.width; ++x) {
			for (int y = 0; y < this.height; ++y) {
				int color = 0;
				for (int z = plane; z >= 0 && color == 0; --z) {
					color = this.minimapColors[z][x][y];
				}
				if (color == 0) {
					continue;
				}
				int offset = 48 + x * 4 + (48 + (this.height - 1 - y) * 4) * target.width;
				for (int row = 0; row < 4; ++row) {
					for (int column = 0; column < 4; ++column) {
						int index = offset + column + row * target.width;
						if (index >= 0 && index < pixels.length) {
							pixels[index] = color;
						}
					}
				}
			}
		}
	}

	/**
	 * Records an occluder quad (a wall or floor block that hides what lies behind it).
	 */
	static void addQuad(int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		quads.add(new int[] {plane, type, minX, maxX, minY, maxY, minZ, maxZ});
	}

	static void setupViewport(int[] zoomValues, int minZoom, int maxZoom, int width, int height) {
		Scene.zoomValues = zoomValues;
		Scene.minZoom = minZoom;
		Scene.maxZoom = maxZoom;
		Scene.zoomWidth = width;
		Scene.zoomHeight = height;
	}

	/**
	 * Loads the named sprite set of the sprite archive.
	 */
	static Loader[] loadSpriteSet(Archive archive, String groupName, String fileName, int guard) {
		return ModelDecoder.loadLoadersByName(archive, groupName, fileName);
	}

	/**
	 * Adds a temporary entity at the fine position (x, y) and height z; it is drawn in the next
	 * draw and dropped by clearTemporaryEntities.
	 */
	boolean addEntity(int plane, int x, int y, int z, int size, Renderable renderable, int orientation, long tag, boolean unused) {
		if (renderable == null) {
			return true;
		}
		SceneObject entity = new SceneObject();
		entity.renderable = renderable;
		entity.x = x;
		entity.y = y;
		entity.z = z;
		entity.size = size;
		entity.orientation = orientation;
		entity.tag = tag * 6955176267879456337L;
		entity.config = plane;
		this.temporary.add(entity);
		return true;
	}

	/**
	 * Adds an actor for this frame at the fine position, drawn at the given height; source is
	 * what its model is built from (an NPC's definition, a player's appearance).
	 */
	boolean drawActor(int plane, int x, int y, int height, int size, Renderable actor, int orientation, long tag, Object source) {
		return this.addEntity(plane, x, y, height, size, actor, orientation, tag, false);
	}

	/**
	 * Adds an actor that spans the tiles (minX, minY) to (maxX, maxY), such as a player drawn
	 * as an object.
	 */
	boolean submitMove(int plane, int x, int y, int height, int size, Renderable actor, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		return this.addEntity(plane, x, y, height, size + 64 * Math.max(maxX - minX, maxY - minY), actor, orientation, tag, false);
	}

	/**
	 * Shows the item as the tile's ground item pile; null takes the pile away.
	 */
	void setGroundPile(int plane, int x, int y, Renderable item) {
		this.groundPiles[plane][x][y] = item;
	}

	/**
	 * Takes away what lies on one layer of the tile: 0 the wall, 1 the wall decoration, 2 the
	 * objects, 3 the floor decoration.
	 */
	void removeLayer(int plane, int x, int y, int layer) {
		if (layer == 0) {
			this.walls[plane][x][y] = null;
		} else if (layer == 1) {
			this.wallDecorations[plane][x][y] = null;
		} else if (layer == 2) {
			this.objects[plane][x][y] = null;
		} else if (layer == 3) {
			this.floorDecorations[plane][x][y] = null;
		}
	}

	void clearTemporaryEntities() {
		this.temporary.clear();
	}

	Decoration getWall(int plane, int x, int y) {
		return this.walls[plane][x][y];
	}

	WallDecoration getWallDecoration(int plane, int x, int y) {
		return this.wallDecorations[plane][x][y];
	}

	SceneObject getSceneObject(int plane, int x, int y) {
		ArrayList<SceneObject> list = this.objects[plane][x][y];
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	FloorDecoration getFloorDecoration(int plane, int x, int y) {
		return this.floorDecorations[plane][x][y];
	}

	long getWallTag(int plane, int x, int y) {
		Decoration wall = this.walls[plane][x][y];
		return wall == null ? 0L : wall.tag * -8915690867096141623L;
	}

	long getDecorationTag(int plane, int x, int y) {
		WallDecoration decoration = this.wallDecorations[plane][x][y];
		return decoration == null ? 0L : decoration.tag * -9170110495421091263L;
	}

	long getObjectTag(int plane, int x, int y) {
		SceneObject object = this.getSceneObject(plane, x, y);
		return object == null ? 0L : object.tag * -7950024877031331151L;
	}

	long getFloorTag(int plane, int x, int y) {
		FloorDecoration floor = this.floorDecorations[plane][x][y];
		return floor == null ? 0L : floor.tag * -786866146567173785L;
	}

	/**
	 * The config (type in the low 5 bits, orientation in bits 6-7) of the tile's wall, wall
	 * decoration, floor decoration or object with the tag, or -1 when the tile has none.
	 */
	int getTagFlags(int plane, int x, int y, long tag) {
		Decoration wall = this.walls[plane][x][y];
		if (wall != null && wall.tag * -8915690867096141623L == tag) {
			return wall.config;
		}
		WallDecoration decoration = this.wallDecorations[plane][x][y];
		if (decoration != null && decoration.tag * -9170110495421091263L == tag) {
			return decoration.config;
		}
		int config = this.objectConfigAt(plane, x, y, tag);
		if (config != -1) {
			return config;
		}
		FloorDecoration floor = this.floorDecorations[plane][x][y];
		if (floor != null && floor.tag * -786866146567173785L == tag) {
			return floor.config;
		}
		return -1;
	}

	/**
	 * The config of the tile's interactive object with the tag, or -1.
	 */
	int objectConfigAt(int plane, int x, int y, long tag) {
		if (tag == this.getWallTag(plane, x, y)) {
			return this.walls[plane][x][y].config;
		}
		if (tag == this.getDecorationTag(plane, x, y)) {
			return this.wallDecorations[plane][x][y].config;
		}
		if (tag == this.getFloorTag(plane, x, y)) {
			return this.floorDecorations[plane][x][y].config;
		}
		ArrayList<SceneObject> list = this.objects[plane][x][y];
		if (list != null) {
			for (SceneObject object : list) {
				if (object.tag * -7950024877031331151L == tag) {
					return object.config;
				}
			}
		}
		return -1;
	}

	/**
	 * Projects the fine point (x, y) at height z, seen from the camera at (cameraX, cameraY,
	 * cameraZ) turned by yaw and pitch, into projectedX/Y/Z[slot]. Returns false when the point
	 * lies behind the near plane.
	 */
	static boolean project(int slot, int x, int y, int z, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		int dx = x - cameraX;
		int dy = y - cameraY;
		int dz = z - cameraZ;
		int yawSin = Rasterizer3D.sine[yaw & 2047];
		int yawCos = Rasterizer3D.cosine[yaw & 2047];
		int pitchSin = Rasterizer3D.sine[pitch & 2047];
		int pitchCos = Rasterizer3D.cosine[pitch & 2047];
		int rotated = dy * yawSin + dx * yawCos >> 16;
		dy = dy * yawCos - dx * yawSin >> 16;
		dx = rotated;
		rotated = dz * pitchCos - dy * pitchSin >> 16;
		dy = dz * pitchSin + dy * pitchCos >> 16;
		dz = rotated;
		if (dy < 50) {
			return false;
		}
		projectedX[slot] = Rasterizer3D.centerX + dx * Rasterizer3D.zoom / dy;
		projectedY[slot] = Rasterizer3D.centerY + dz * Rasterizer3D.zoom / dy;
		projectedZ[slot] = dy;
		return true;
	}

	/**
	 * Draws the planes up to maxPlane in turn, each over those below it (as a roof on plane 1
	 * covers the room under it), from the camera at height cameraZ over the fine point (cameraX,
	 * cameraY); the height comes before the fine y, as SceneArea passes them.
	 */
	void draw(int cameraX, int cameraZ, int cameraY, int pitch, int yaw, int maxPlane) {
		for (int plane = 0; plane <= maxPlane && plane < this.planes; ++plane) {
			this.drawPlane(cameraX, cameraZ, cameraY, pitch, yaw, plane);
		}
	}

	/**
	 * Draws the ground of plane z and then its objects and temporary entities, far to near. Only
	 * the tiles within 25 of the camera's tile are drawn.
	 */
	void drawPlane(int cameraX, int cameraZ, int cameraY, int pitch, int yaw, int z) {
		yaw &= 2047;
		pitch &= 2047;
		int minX = Math.max(0, (cameraX >> 7) - 25);
		int maxX = Math.min(this.width, (cameraX >> 7) + 26);
		int minY = Math.max(0, (cameraY >> 7) - 25);
		int maxY = Math.min(this.height, (cameraY >> 7) + 26);
		for (int x = minX; x < maxX; ++x) {
			for (int y = minY; y < maxY; ++y) {
				int[] paint = this.paints[z][x][y];
				if (paint == null) {
					continue;
				}
				int[] overlay = this.overlayPaints[z][x][y];
				byte[] mask = overlay == null ? null : this.overlayMask(z, x, y);
				if (mask == null) {
					this.drawCell(z, x, y, overlay != null ? overlay : paint, 0, 0, 4, cameraX, cameraY, cameraZ, pitch, yaw);
				} else {
					for (int cell = 0; cell < 16; ++cell) {
						this.drawCell(z, x, y, mask[cell] != 0 ? overlay : paint, cell & 3, 3 - (cell >> 2), 1, cameraX, cameraY, cameraZ, pitch, yaw);
					}
				}
			}
		}
		ArrayList<SceneObject> drawn = new ArrayList<SceneObject>();
		for (int x = minX; x < maxX; ++x) {
			for (int y = minY; y < maxY; ++y) {
				int ground = this.heights[z][x][y];
				Decoration wall = this.walls[z][x][y];
				if (wall != null) {
					this.collect(drawn, wall.renderable, x, y, ground, wall.tag * -8915690867096141623L);
					this.collect(drawn, wall.secondRenderable, x, y, ground, wall.tag * -8915690867096141623L);
				}
				WallDecoration decoration = this.wallDecorations[z][x][y];
				if (decoration != null) {
					this.collect(drawn, decoration.renderable, x, y, ground, decoration.tag * -9170110495421091263L);
					this.collect(drawn, decoration.secondRenderable, x, y, ground, decoration.tag * -9170110495421091263L);
				}
				this.collect(drawn, this.groundPiles[z][x][y], x, y, ground, RsaConfig.packFlags(x, y, 3, false, 0, 0));
				FloorDecoration floor = this.floorDecorations[z][x][y];
				if (floor != null) {
					this.collect(drawn, floor.renderable, x, y, ground, floor.tag * -786866146567173785L);
				}
				ArrayList<SceneObject> list = this.objects[z][x][y];
				if (list != null) {
					drawn.addAll(list);
				}
			}
		}
		for (SceneObject entity : this.temporary) {
			if (entity.config == z) {
				drawn.add(entity);
			}
		}
		final int eyeX = cameraX;
		final int eyeY = cameraY;
		drawn.sort((a, b) -> {
			long da = (long) (a.x - eyeX) * (a.x - eyeX) + (long) (a.y - eyeY) * (a.y - eyeY);
			long db = (long) (b.x - eyeX) * (b.x - eyeX) + (long) (b.y - eyeY) * (b.y - eyeY);
			return Long.compare(db, da);
		});
		int yawSin = Rasterizer3D.sine[yaw];
		int yawCos = Rasterizer3D.cosine[yaw];
		for (SceneObject entity : drawn) {
			FrameCopy model = entity.renderable.buildFrame();
			if (model == null) {
				continue;
			}
			int dx = entity.x - cameraX;
			int dy = entity.y - cameraY;
			int offsetX = dy * yawSin + dx * yawCos >> 16;
			int offsetZ = dy * yawCos - dx * yawSin >> 16;
			model.draw(entity.orientation, yaw, 0, pitch, offsetX, entity.z - cameraZ, offsetZ);
			long tag = entity.tag * -7950024877031331151L;
			// picked when the pointer lies on one of the faces the model has just drawn
			if (ViewportHover.inViewport && tag != -1L && tag != 0L && model.covers(ViewportHover.x, ViewportHover.y)) {
				EntityPicks.add(tag);
			}
		}
	}

	/**
	 * Draws the square of a tile from quarter (u, v) (east, north) with sides of size quarters,
	 * its heights and the corner colours (SW, SE, NE, NW) taken between the tile's corners.
	 */
	void drawCell(int z, int x, int y, int[] paint, int u, int v, int size, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		int[][] planeHeights = this.heights[z];
		int[] corners = {planeHeights[x][y], planeHeights[x + 1][y], planeHeights[x + 1][y + 1], planeHeights[x][y + 1]};
		int[] colors = new int[4];
		for (int corner = 0; corner < 4; ++corner) {
			int cu = u + (corner == 1 || corner == 2 ? size : 0);
			int cv = v + (corner >= 2 ? size : 0);
			colors[corner] = between(paint, cu, cv);
			int height = ((corners[0] * (4 - cu) + corners[1] * cu) * (4 - cv) + (corners[3] * (4 - cu) + corners[2] * cu) * cv) / 16;
			if (!project(corner, x * 128 + cu * 32, y * 128 + cv * 32, height, cameraX, cameraY, cameraZ, pitch, yaw)) {
				return;
			}
		}
		Rasterizer3D.fillGouraud(projectedY[0], projectedY[1], projectedY[2], projectedX[0], projectedX[1], projectedX[2], colors[0], colors[1], colors[2]);
		Rasterizer3D.fillGouraud(projectedY[0], projectedY[2], projectedY[3], projectedX[0], projectedX[2], projectedX[3], colors[0], colors[2], colors[3]);
		int depth = projectedZ[0] + projectedZ[2];
		if (ViewportHover.inViewport && depth < ViewportHover.tileDepth && (inside(ViewportHover.x, ViewportHover.y, projectedX, projectedY, 0, 1, 2) || inside(ViewportHover.x, ViewportHover.y, projectedX, projectedY, 0, 2, 3))) {
			ViewportHover.tileX = x;
			ViewportHover.tileY = y;
			ViewportHover.tileDepth = depth;
		}
	}

	/** Whether the point x, y lies in the triangle of the projected points a, b, c (screen xs and ys). */
	static boolean inside(int x, int y, int[] xs, int[] ys, int a, int b, int c) {
		long ab = (long) (xs[b] - xs[a]) * (y - ys[a]) - (long) (ys[b] - ys[a]) * (x - xs[a]);
		long bc = (long) (xs[c] - xs[b]) * (y - ys[b]) - (long) (ys[c] - ys[b]) * (x - xs[b]);
		long ca = (long) (xs[a] - xs[c]) * (y - ys[c]) - (long) (ys[a] - ys[c]) * (x - xs[c]);
		return ab >= 0 && bc >= 0 && ca >= 0 || ab <= 0 && bc <= 0 && ca <= 0;
	}

	/** The colour at quarter (u, v) of a tile painted with the corner colours (SW, SE, NE, NW). */
	static int between(int[] paint, int u, int v) {
		int rgb = 0;
		for (int shift = 0; shift < 24; shift += 8) {
			int south = (paint[0] >> shift & 255) * (4 - u) + (paint[1] >> shift & 255) * u;
			int north = (paint[3] >> shift & 255) * (4 - u) + (paint[2] >> shift & 255) * u;
			rgb |= (south * (4 - v) + north * v) / 16 << shift;
		}
		return rgb;
	}

	void collect(ArrayList<SceneObject> drawn, Renderable renderable, int x, int y, int ground, long tag) {
		if (renderable == null) {
			return;
		}
		SceneObject entity = new SceneObject();
		entity.renderable = renderable;
		entity.tag = tag * 6955176267879456337L;
		entity.x = x * 128 + 64;
		entity.y = y * 128 + 64;
		entity.z = ground;
		drawn.add(entity);
	}
}
