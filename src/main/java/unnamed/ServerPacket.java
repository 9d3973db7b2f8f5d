/*
 * The packet types the game server sends: Constants under the name of their direction, each id
 * with its body length (-1 for a length in one leading byte, -2 for a length in a short). The
 * client's packet reader (Client.readPacket) hands each to the code that reads its body; the
 * stand-in server writes them from this same table. An incoming packet starts with one byte, the id
 * plus the next value of the server's cipher (ServerConnection), then the length where it is not
 * fixed, then the body.
 */
package unnamed;

public class ServerPacket {
	// 0: the map region around the player (MapLoader.loadMapRegions, static form)
	public static final Constants rebuildRegion = new Constants(0, -2);
	// 1: the map region built from chunks (MapLoader.loadMapRegions, dynamic form)
	public static final Constants rebuildRegionDynamic = new Constants(1, -2);
	// 2: player updates (PlayerSyncUpdater: the lists, then the update blocks)
	public static final Constants playerInfo = new Constants(2, -2);
	// 3: NPC updates in the normal view (SyncManager), 4 in the large view
	public static final Constants npcInfo = new Constants(3, -2);
	public static final Constants npcInfoLarge = new Constants(4, -2);
	// 5: short, the interface group that fills the game screen
	public static final Constants openTopInterface = new Constants(5, 2);
	// 6: empty; the server ends the session and the client goes back to the title screen
	public static final Constants logout = new Constants(6, 0);
	// 7: empty; the answer to the client's keep-alive
	public static final Constants keepAlive = new Constants(7, 0);
	// 8: byte x, byte y: the zone (tiles from the region's corner) the zone updates after it apply to
	public static final Constants zoneBase = new Constants(8, 2);
	// 9: string, a game message for the chat box (an examine text, a notice)
	public static final Constants gameMessage = new Constants(9, -1);
	// 10 to 19: one zone update each, in the order of TerrainData (IndexGroup.processMapPacket)
	public static final Constants zoneProjectile = new Constants(10, 15);
	public static final Constants zoneAddObject = new Constants(11, 4);
	public static final Constants zoneAnimateObject = new Constants(12, 4);
	public static final Constants zoneGraphics = new Constants(13, 6);
	public static final Constants zoneAddGroundItem = new Constants(14, 5);
	public static final Constants zoneRemoveObject = new Constants(15, 2);
	public static final Constants zoneRemoveGroundItem = new Constants(16, 3);
	public static final Constants zonePlayerTransform = new Constants(17, 14);
	public static final Constants zoneAreaSound = new Constants(18, 5);
	public static final Constants zoneUpdateGroundItem = new Constants(19, 7);

	// 20: short varp id, int value (Client.varpValues; the var transmit ring)
	public static final Constants varp = new Constants(20, 6);
	// 21: byte skill, byte level (Client.skillLevels; the stat transmit ring)
	public static final Constants skill = new Constants(21, 2);
	// 22: int widget id, short inventory id, byte slot count, then per slot short item id + 1
	// (0 for an empty slot) and int quantity: an item grid's contents (SlotTable; the inv ring)
	public static final Constants inventory = new Constants(22, -2);
	// 23: int widget id, string text
	public static final Constants widgetText = new Constants(23, -2);
	// 24: int container widget id, short interface group, byte type (0 modal, 1 a panel that stays
	// open, 3 one Close shuts): opens the group as a sub-interface of the container
	public static final Constants openSubInterface = new Constants(24, 7);
	// 25: int container widget id: closes the sub-interface open in it
	public static final Constants closeSubInterface = new Constants(25, 4);

	// 26: string the sender, then the text as the chat blocks carry it (u16 UTF-8 size, Huffman
	// bytes): a private message from a friend
	public static final Constants privateMessage = new Constants(26, -2);
	// 27: the friend list, records as FriendList.decode reads them, to the packet's end
	public static final Constants friendList = new Constants(27, -2);
	// 28: the ignore list: per name a string name and a string previous name, to the packet's end
	public static final Constants ignoreList = new Constants(28, -2);
	// 29: short sound effect id, byte loops, short delay (cycles): a sound effect to play
	public static final Constants playSound = new Constants(29, 5);
	// 30: short music track id (65535 stops the music)
	public static final Constants playMusic = new Constants(30, 2);

	// 31: string, a text payload for the client package (client.GameClient.payload hands it to
	// its handler by its prefix: the HUD sync, a banner, crops, the skin tone and collection log
	// interfaces, the staff panel's answers, the community window's)
	public static final Constants payload = new Constants(31, -2);

	/** The types by id; null where no type has the id. */
	static final Constants[] byId = new Constants[256];
	/** The zone update kind of each zone packet, by id. */
	static final TerrainData[] zoneKinds = new TerrainData[256];

	static {
		Constants[] all = {rebuildRegion, rebuildRegionDynamic, playerInfo, npcInfo, npcInfoLarge, openTopInterface, logout, keepAlive, zoneBase, gameMessage, zoneProjectile, zoneAddObject, zoneAnimateObject, zoneGraphics, zoneAddGroundItem, zoneRemoveObject, zoneRemoveGroundItem, zonePlayerTransform, zoneAreaSound, zoneUpdateGroundItem, varp, skill, inventory, widgetText, openSubInterface, closeSubInterface, privateMessage, friendList, ignoreList, playSound, playMusic, payload};
		for (Constants type : all) {
			byId[type.id * -339967213] = type;
		}
		TerrainData[] kinds = {TerrainData.PROJECTILE, TerrainData.ADD_OBJECT, TerrainData.ANIMATE_OBJECT, TerrainData.GRAPHICS_OBJECT, TerrainData.ADD_GROUND_ITEM, TerrainData.REMOVE_OBJECT, TerrainData.REMOVE_GROUND_ITEM, TerrainData.PLAYER_TRANSFORM, TerrainData.AREA_SOUND, TerrainData.UPDATE_GROUND_ITEM};
		for (int kind = 0; kind < kinds.length; ++kind) {
			zoneKinds[10 + kind] = kinds[kind];
		}
	}
}
