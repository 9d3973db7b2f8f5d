/*
 * The lit model that Model.buildRenderModel returns and the 3D raster draws. Each face has three
 * corner colours: faceColors3 -1 means flat (faceColors1 only), -2 means hidden. A face whose
 * faceColorOverride entry is not -1 is textured, its corner colours are then light levels and it is
 * drawn in the texture's average colour. faceAlpha (or defaultPriority when it is null) is the
 * draw priority of the face, and facePriorities its transparency (0 opaque). Vertices are rotated,
 * moved and projected with Rasterizer3D's tables and centre, and the faces are filled far to near.
 * Animation frames move the vertex groups (faceGroupsA, by vertex label) and change the
 * transparency of the face groups (faceGroupsB).
 */
package unnamed;

public class FrameCopy extends Renderable {
	public int vertexCount;
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	int faceCount;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	byte[] faceAlpha;
	byte[] facePriorities;
	byte defaultPriority;
	int[][] faceGroupsA;
	int[][] faceGroupsB;
	short[] faceColorOverride;
	int[] faceColors1;
	int[] faceColors2;
	int[] faceColors3;
	int textureCount;
	int[] textureA;
	int[] textureB;
	int[] textureC;
	byte[] textureIndices;
	/**
	 * Radius of the model in the ground plane, set by calculateBounds.
	 */
	int radius;
	/**
	 * Lowest point (largest y), set by calculateBounds.
	 */
	int bottomY;
	/**
	 * Pivot of the animation transforms; a type 0 transform sets it.
	 */
	static int originX;
	static int originY;
	static int originZ;
	/**
	 * Work arrays of draw: projected positions and depth of each vertex.
	 */
	static int[] screenX = new int[0];
	static int[] screenY = new int[0];
	static int[] depth = new int[0];

	/**
	 * Sets the height (maxHeight), the lowest point and the radius from the vertices.
	 */
	public void calculateBounds() {
		int top = 0;
		int bottom = 0;
		int radiusSquared = 0;
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int y = this.vertexY[vertex];
			if (-y > top) {
				top = -y;
			}
			if (y > bottom) {
				bottom = y;
			}
			int squared = this.vertexX[vertex] * this.vertexX[vertex] + this.vertexZ[vertex] * this.vertexZ[vertex];
			if (squared > radiusSquared) {
				radiusSquared = squared;
			}
		}
		this.maxHeight = top * -1914349617;
		this.bottomY = bottom;
		this.radius = (int) (Math.sqrt((double) radiusSquared) + 0.99D);
	}

	/**
	 * A lit model placed in the scene (a wall, an object) is its own model to draw.
	 */
	protected FrameCopy buildFrame() {
		return this;
	}

	/**
	 * A model that can be posed or scaled without changing this one: the vertex positions are
	 * copied, and so is the transparency unless shareAlpha is set.
	 */
	public FrameCopy copy(boolean shareAlpha) {
		FrameCopy model = new FrameCopy();
		model.vertexCount = this.vertexCount;
		model.vertexX = this.vertexX == null ? null : (int[]) this.vertexX.clone();
		model.vertexY = this.vertexY == null ? null : (int[]) this.vertexY.clone();
		model.vertexZ = this.vertexZ == null ? null : (int[]) this.vertexZ.clone();
		model.faceCount = this.faceCount;
		model.faceA = this.faceA;
		model.faceB = this.faceB;
		model.faceC = this.faceC;
		model.faceAlpha = this.faceAlpha;
		model.facePriorities = shareAlpha || this.facePriorities == null ? this.facePriorities : (byte[]) this.facePriorities.clone();
		model.defaultPriority = this.defaultPriority;
		model.faceGroupsA = this.faceGroupsA;
		model.faceGroupsB = this.faceGroupsB;
		model.faceColorOverride = this.faceColorOverride;
		model.faceColors1 = this.faceColors1;
		model.faceColors2 = this.faceColors2;
		model.faceColors3 = this.faceColors3;
		model.textureCount = this.textureCount;
		model.textureA = this.textureA;
		model.textureB = this.textureB;
		model.textureC = this.textureC;
		model.textureIndices = this.textureIndices;
		model.maxHeight = this.maxHeight;
		model.bottomY = this.bottomY;
		model.radius = this.radius;
		return model;
	}

	/**
	 * Turns the model a quarter turn about the vertical axis: (x, z) becomes (z, -x).
	 */
	public void rotateQuarter() {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			this.vertexX[vertex] = this.vertexZ[vertex];
			this.vertexZ[vertex] = -x;
		}
	}

	/**
	 * Scales each axis by factor / 128.
	 */
	public void scale(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			this.vertexX[vertex] = this.vertexX[vertex] * scaleX / 128;
			this.vertexY[vertex] = this.vertexY[vertex] * scaleY / 128;
			this.vertexZ[vertex] = this.vertexZ[vertex] * scaleZ / 128;
		}
	}

	/**
	 * Applies one transform of an animation frame to the groups with the given labels. Type 0
	 * sets the pivot to the centre of the groups plus (dx, dy, dz), 1 moves them, 2 turns them
	 * about the pivot (angles of 2048 per turn, about z, then x, then y), 3 scales them about the
	 * pivot (128 is unchanged) and 5 adds dx to the transparency of the face groups.
	 */
	void transform(int type, int[] labels, int dx, int dy, int dz) {
		if (type == 0) {
			int count = 0;
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int index = 0; index < labels.length; index++) {
				if (this.faceGroupsA == null || labels[index] >= this.faceGroupsA.length) {
					continue;
				}
				int[] group = this.faceGroupsA[labels[index]];
				for (int member = 0; member < group.length; member++) {
					originX += this.vertexX[group[member]];
					originY += this.vertexY[group[member]];
					originZ += this.vertexZ[group[member]];
					count++;
				}
			}
			if (count > 0) {
				originX = originX / count + dx;
				originY = originY / count + dy;
				originZ = originZ / count + dz;
			} else {
				originX = dx;
				originY = dy;
				originZ = dz;
			}
		} else if (type == 5) {
			if (this.faceGroupsB == null || this.facePriorities == null) {
				return;
			}
			for (int index = 0; index < labels.length; index++) {
				if (labels[index] >= this.faceGroupsB.length) {
					continue;
				}
				int[] group = this.faceGroupsB[labels[index]];
				for (int member = 0; member < group.length; member++) {
					int face = group[member];
					int value = (this.facePriorities[face] & 0xff) + dx;
					this.facePriorities[face] = (byte) (value < 0 ? 0 : value > 254 ? 254 : value);
				}
			}
		} else if (this.faceGroupsA != null) {
			for (int index = 0; index < labels.length; index++) {
				if (labels[index] >= this.faceGroupsA.length) {
					continue;
				}
				int[] group = this.faceGroupsA[labels[index]];
				for (int member = 0; member < group.length; member++) {
					int vertex = group[member];
					if (type == 1) {
						this.vertexX[vertex] += dx;
						this.vertexY[vertex] += dy;
						this.vertexZ[vertex] += dz;
					} else if (type == 2) {
						int x = this.vertexX[vertex] - originX;
						int y = this.vertexY[vertex] - originY;
						int z = this.vertexZ[vertex] - originZ;
						int angleX = dx & 2047;
						int angleY = dy & 2047;
						int angleZ = dz & 2047;
						if (angleZ != 0) {
							int sin = Rasterizer3D.sine[angleZ];
							int cos = Rasterizer3D.cosine[angleZ];
							int rotated = y * sin + x * cos >> 16;
							y = y * cos - x * sin >> 16;
							x = rotated;
						}
						if (angleX != 0) {
							int sin = Rasterizer3D.sine[angleX];
							int cos = Rasterizer3D.cosine[angleX];
							int rotated = y * cos - z * sin >> 16;
							z = y * sin + z * cos >> 16;
							y = rotated;
						}
						if (angleY != 0) {
							int sin = Rasterizer3D.sine[angleY];
							int cos = Rasterizer3D.cosine[angleY];
							int rotated = z * sin + x * cos >> 16;
							z = z * cos - x * sin >> 16;
							x = rotated;
						}
						this.vertexX[vertex] = x + originX;
						this.vertexY[vertex] = y + originY;
						this.vertexZ[vertex] = z + originZ;
					} else if (type == 3) {
						this.vertexX[vertex] = (this.vertexX[vertex] - originX) * dx / 128 + originX;
						this.vertexY[vertex] = (this.vertexY[vertex] - originY) * dy / 128 + originY;
						this.vertexZ[vertex] = (this.vertexZ[vertex] - originZ) * dz / 128 + originZ;
					}
				}
			}
		}
	}

	/**
	 * Draws the model in perspective: each vertex is turned by orientation and yaw about the
	 * vertical axis and by roll about the view axis, moved by the offsets, then pitched about the
	 * horizontal axis, and projected at Rasterizer3D.zoom over its depth.
	 */
	public void draw(int orientation, int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ) {
		this.project(orientation, yaw, roll, pitch, offsetX, offsetY, offsetZ, 0);
	}

	/**
	 * Draws the model without perspective: the same turns and offsets as draw, with every vertex
	 * scaled by Rasterizer3D.zoom over the given zoom.
	 */
	public void drawOrtho(int orientation, int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		this.project(orientation, yaw, roll, pitch, offsetX, offsetY, offsetZ, zoom);
	}

	/**
	 * Places the vertices on the screen (orthographic when zoom is above 0) and fills the faces.
	 * Vertices nearer than 50 in perspective are not projected, and their faces are skipped.
	 */
	void project(int orientation, int yaw, int roll, int pitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		if (screenX.length < this.vertexCount) {
			screenX = new int[this.vertexCount];
			screenY = new int[this.vertexCount];
			depth = new int[this.vertexCount];
		}
		int turn = orientation + yaw & 2047;
		int turnSin = Rasterizer3D.sine[turn];
		int turnCos = Rasterizer3D.cosine[turn];
		int rollSin = Rasterizer3D.sine[roll & 2047];
		int rollCos = Rasterizer3D.cosine[roll & 2047];
		int pitchSin = Rasterizer3D.sine[pitch & 2047];
		int pitchCos = Rasterizer3D.cosine[pitch & 2047];
		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int x = this.vertexX[vertex];
			int y = this.vertexY[vertex];
			int z = this.vertexZ[vertex];
			if (turn != 0) {
				int rotated = z * turnSin + x * turnCos >> 16;
				z = z * turnCos - x * turnSin >> 16;
				x = rotated;
			}
			if ((roll & 2047) != 0) {
				int rotated = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = rotated;
			}
			x += offsetX;
			y += offsetY;
			z += offsetZ;
			int rotated = y * pitchCos - z * pitchSin >> 16;
			z = y * pitchSin + z * pitchCos >> 16;
			y = rotated;
			depth[vertex] = z;
			if (zoom > 0) {
				screenX[vertex] = Rasterizer3D.centerX + x * Rasterizer3D.zoom / zoom;
				screenY[vertex] = Rasterizer3D.centerY + y * Rasterizer3D.zoom / zoom;
			} else if (z >= 50) {
				screenX[vertex] = Rasterizer3D.centerX + x * Rasterizer3D.zoom / z;
				screenY[vertex] = Rasterizer3D.centerY + y * Rasterizer3D.zoom / z;
			} else {
				screenX[vertex] = Integer.MIN_VALUE;
			}
		}
		this.fillFaces();
	}

	/** Whether the screen point lies on one of the faces the last draw or project placed. */
	boolean covers(int x, int y) {
		for (int face = 0; face < this.faceCount; face++) {
			int a = this.faceA[face];
			int b = this.faceB[face];
			int c = this.faceC[face];
			if (this.faceColors3[face] != -2 && screenX[a] != Integer.MIN_VALUE && screenX[b] != Integer.MIN_VALUE && screenX[c] != Integer.MIN_VALUE
					&& Scene.inside(x, y, screenX, screenY, a, b, c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills the visible faces far to near; among faces of the same depth, lower priorities go
	 * first.
	 */
	void fillFaces() {
		long[] order = new long[this.faceCount];
		int visible = 0;
		for (int face = 0; face < this.faceCount; face++) {
			if (this.faceColors3[face] == -2) {
				continue;
			}
			int a = this.faceA[face];
			int b = this.faceB[face];
			int c = this.faceC[face];
			if (screenX[a] == Integer.MIN_VALUE || screenX[b] == Integer.MIN_VALUE || screenX[c] == Integer.MIN_VALUE) {
				continue;
			}
			// With y pointing down, a face turned towards the eye winds with a negative cross
			// product.
			int cross = (screenX[b] - screenX[a]) * (screenY[c] - screenY[a]) - (screenY[b] - screenY[a]) * (screenX[c] - screenX[a]);
			if (Rasterizer3D.useDepth && cross >= 0) {
				continue;
			}
			int priority = this.faceAlpha == null ? this.defaultPriority : this.faceAlpha[face];
			long faceDepth = (depth[a] + depth[b] + depth[c]) / 3;
			order[visible++] = -faceDepth << 32 | (long) (priority & 0xff) << 24 | face;
		}
		java.util.Arrays.sort(order, 0, visible);
		for (int index = 0; index < visible; index++) {
			this.fillFace((int) (order[index] & 0xffffff));
		}
		Rasterizer3D.alpha = 0;
	}

	void fillFace(int face) {
		int a = this.faceA[face];
		int b = this.faceB[face];
		int c = this.faceC[face];
		Rasterizer3D.alpha = this.facePriorities == null ? 0 : this.facePriorities[face] & 0xff;
		Rasterizer3D.setTriangleBounds(screenX[a], screenX[b], screenX[c]);
		int color1 = this.faceColors1[face];
		int color3 = this.faceColors3[face];
		int color2 = color3 == -1 ? color1 : this.faceColors2[face];
		if (color3 == -1) {
			color3 = color1;
		}
		int rgb1;
		int rgb2;
		int rgb3;
		if (this.faceColorOverride != null && this.faceColorOverride[face] != -1 && Rasterizer3D.textureLoader != null) {
			int average = Rasterizer3D.textureLoader.getAverageColor(this.faceColorOverride[face], 2017103535);
			rgb1 = light(average, color1);
			rgb2 = light(average, color2);
			rgb3 = light(average, color3);
		} else {
			rgb1 = Rasterizer3D.palette[color1 & 0xffff];
			rgb2 = Rasterizer3D.palette[color2 & 0xffff];
			rgb3 = Rasterizer3D.palette[color3 & 0xffff];
		}
		Rasterizer3D.fillGouraud(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], rgb1, rgb2, rgb3);
	}

	/**
	 * Scales an RGB colour by a light level of 0 to 127, where 64 leaves it unchanged.
	 */
	static int light(int rgb, int level) {
		int red = Math.min(255, (rgb >> 16 & 0xff) * level >> 6);
		int green = Math.min(255, (rgb >> 8 & 0xff) * level >> 6);
		int blue = Math.min(255, (rgb & 0xff) * level >> 6);
		return red << 16 | green << 8 | blue;
	}
}
