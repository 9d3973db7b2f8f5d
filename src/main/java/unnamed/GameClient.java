/*
 * The game's global state under the name some engine files use for it: the same static fields
 * as Client, which it only renames.
 */
package unnamed;

public class GameClient extends Client {
}
