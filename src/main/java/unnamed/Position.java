/*
 * The camera's position on the scene's z axis, in fine units (128 per tile). Stored times
 * -275446423 (read it times -1575232807).
 */
package unnamed;

public class Position {
	static int cameraZ;
}
