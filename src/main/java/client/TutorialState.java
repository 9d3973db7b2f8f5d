/*
 * The player's var values that the client package reads (slot 281 is the tutorial progress): the
 * engine's varp table itself (unnamed.Client.varpValues), set when that table is made.
 */
package client;

public class TutorialState {
	public static int[] stages;
}
