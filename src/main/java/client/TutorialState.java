/*
 * Plain copies of the player's var values that the client package reads (slot 281 is the tutorial
 * progress); null until the game fills them.
 */
package client;

public class TutorialState {
	public static int[] stages;
}
