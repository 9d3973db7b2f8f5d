/*
 * The arrays the scene rebuild works on: ground heights and tile settings of the 104 by 104
 * tile scene on each of the 4 planes, the underlay ids, overlay shapes and shadow bytes the
 * terrain decoder fills, the per-tile light and fog sums of the colour pass, and the slow wind
 * drift of the minimap colours. It also keeps the archive the interface fonts come from.
 */
package unnamed;

public class SceneData {
	/** Ground height at each tile corner, by plane, x and y; one wider than the scene for the far corners. */
	static int[][][] tileHeights = new int[4][105][105];

	/** Tile settings (bit 1 blocked, bit 2 bridge, bit 4 roof, bit 8 forced ground plane, bit 16 hidden). */
	static byte[][][] flags = new byte[4][104][104];

	/** Underlay ids plus one (0 for none), per plane; dropped after each plane is drawn. */
	static byte[][][] underlayIds;

	/** Overlay shape of each tile, per plane; dropped after each plane is drawn. */
	static byte[][][] overlayShapes;

	/** Shadow strength objects cast on each tile, per plane; dropped after each plane is drawn. */
	static byte[][][] shadeMaps;

	/** Light of each tile corner on the plane being drawn. */
	static int[][] lights = new int[105][105];

	/** Sum of the underlay blend value over the blend window, per row. */
	static int[] fogSum = new int[104];

	/** Hue drift of the minimap colours, kept in -8..8; stored times -1667633389. */
	static int windX;

	/** Lightness drift of the minimap colours, kept in -16..16; stored times -47685239. */
	static int windY;

	/** Lowest plane that got a floor tile in this rebuild; stored times -1160318653. */
	static int lowestPlane;

	/** Archive 13, the fonts. */
	static Archive musicTracks2;
}
