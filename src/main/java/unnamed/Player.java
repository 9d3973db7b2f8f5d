/*
 * The player class under the name SceneArea uses for its widget redraws: Actor2's statics
 * (invalidateWidget) reached through this name.
 */
package unnamed;

public class Player extends Actor2 {
}
