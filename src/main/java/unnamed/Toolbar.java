/*
 * The width of the open right-click menu, stored times -1324505867 (read it times 1445652317).
 */
package unnamed;

public class Toolbar {
	static int width;
}
