/*
 * The sprite archive (archive 8) that every sprite load reads, the per-group menu flags of the
 * interfaces (one per widget group), and the title screen's sprite archive.
 */
package unnamed;

public class MenuHolder {
	static Archive sprites;
	static boolean[] menuFlags;
	static Archive titleMenu;
}
