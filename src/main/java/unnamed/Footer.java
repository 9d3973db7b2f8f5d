/*
 * The height of the open right-click menu, stored times 118669599 (read it times -1606452513).
 */
package unnamed;

public class Footer {
	static int height;
}
