/*
 * WorldState under the name the scene drawing code uses.
 */
package unnamed;

public class GameWorld extends WorldState {
}
