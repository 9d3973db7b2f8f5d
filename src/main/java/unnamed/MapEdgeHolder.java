/*
 * The minimap's edge sprite ("mapedge").
 */
package unnamed;

public class MapEdgeHolder {
	static Bitmap mapEdge;
}
