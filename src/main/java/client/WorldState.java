/*
 * The plane the local player is on, as the client package reads it: a plain value (0-3) that the
 * engine's loop copies from unnamed.WorldState each cycle.
 */
package client;

public class WorldState {
	public static int plane;
}
