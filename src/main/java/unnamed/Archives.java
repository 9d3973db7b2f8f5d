/*
 * The holder of the maps archive under the name the region loader reads it by.
 */
package unnamed;

public class Archives extends CacheIndex {
}
