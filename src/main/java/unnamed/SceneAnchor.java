/*
 * The chunk column (8 tiles) at the centre of the loaded scene; the scene's first tile column
 * in the world is anchorX * 8 - 48. Stored times -143408009 (read it times 1306481991).
 */
package unnamed;

public class SceneAnchor {
	static int anchorX;
}
