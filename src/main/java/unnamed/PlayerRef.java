/*
 * The game's global state under the name some engine files read the local player through: the
 * same static fields as Client, which it only renames.
 */
package unnamed;

public class PlayerRef extends Client {
}
