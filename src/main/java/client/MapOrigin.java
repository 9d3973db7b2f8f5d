/*
 * The tile x of the loaded region's south-west corner, plain, as the client package reads it
 * (the engine keeps it encoded as SceneEntity.lastBaseX). The engine's loop sets it each cycle.
 */
package client;

public class MapOrigin {
	public static int baseX;
}
