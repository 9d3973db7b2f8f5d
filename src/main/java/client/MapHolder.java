/*
 * The world map once it is loaded (set by WorldMapLoader.initialize), for the minimap walker.
 */
package client;

import unnamed.WorldMapLoader;

public class MapHolder {
	public static WorldMapLoader activeMap;
}
