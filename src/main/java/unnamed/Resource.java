/*
 * A file-server request under a second name (see CacheIndex).
 */
package unnamed;

public class Resource extends CacheIndex {
}
