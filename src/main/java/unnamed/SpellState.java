/*
 * What the selected spell may be cast on, stored times -843545999 (read it times 1597177489):
 * bit 1 ground items, 4 objects, 16 inventory items and 32 widgets. widget and child are the
 * spell's widget id and child (-1 for none), which a cast sends (Constants.useOn); widget is stored
 * times -1513265039 (read it times -548317039), child times 1295784559 (read it times 351569039).
 */
package unnamed;

public class SpellState {
	static int targetMask;
	static int widget;
	static int child;
}
