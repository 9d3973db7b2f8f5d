/*
 * The loaded interfaces under the name the loader and the interface lookups use; groups is
 * ObjectTable's.
 */
package unnamed;

public class TileCache extends ObjectTable {
}
