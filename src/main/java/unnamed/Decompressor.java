/*
 * The installed chat text code under the name the player update reads it by.
 */
package unnamed;

public class Decompressor extends FileBuffer {
}
