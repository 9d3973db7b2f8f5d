/*
 * The camera's height in fine units (more negative is higher). Stored times 2043877161 (read it
 * times 1694856473).
 */
package unnamed;

public class CameraHeight {
	static int cameraY;
}
