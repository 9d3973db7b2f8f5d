/*
 * A packet type: its id, and its body length, -1 for a length in one leading byte and -2 for a
 * length in a short. id is stored times 616677147 (read it times -339967213), length times
 * -1360875523 (read it times 1547445589). The types themselves come with the connection.
 *
 * The outgoing types are the table below: the id the stand-in server reads, then the body. The id
 * goes on the wire plus the next value of the session cipher, as one byte (ServerConnection).
 * ClientPacket, FrameUtil and the client package's OutgoingPacket are this class under other
 * names.
 */
package unnamed;

public class Constants {
	public int id;
	public int length;

	// 0: empty; sent after 50 idle calls of the keep-alive (MapRegion)
	public static final Constants keepAlive = new Constants(0, 0);
	// 1: empty; the scene is rebuilt (Mode)
	public static final Constants loadedPacket = new Constants(1, 0);
	// 2: byte 2 resizable or 1 fixed, short width, short height (BuildState.counter): WorldGrid at the login, Options on a change
	public static final Constants windowMode = new Constants(2, 5);
	// 3: int (Mode)
	public static final Constants detectionPacket = new Constants(3, 4);
	// 4: the map click: 18 bytes after the size byte (Cache)
	public static final Constants placementPacket = new Constants(4, -1);
	// 5: byte chat mode, byte filter, byte restriction (MapRegion)
	public static final Constants chatSettings = new Constants(5, 3);
	// 6: string, byte, byte (MapRegion)
	public static final Constants report = new Constants(6, -1);
	// 7: byte type, byte colour, byte effect, compressed text (MapRegion)
	public static final Constants chatMessage = new Constants(7, -1);
	// 8: string recipient, compressed text (MapRegion)
	public static final Constants privateMessage = new Constants(8, -2);
	// 9: empty (ScriptUtil)
	public static final Constants closeInterfacePacket = new Constants(9, 0);
	// 10: int (ScriptUtil)
	public static final Constants resumeCountPacket = new Constants(10, 4);
	// 11: string (ScriptUtil)
	public static final Constants resumeNamePacket = new Constants(11, -1);
	// 12: string (ScriptUtil)
	public static final Constants resumeStringPacket = new Constants(12, -1);
	// 13: short (ScriptUtil)
	public static final Constants resumeObjectPacket = new Constants(13, 2);
	// 14: byte, short index (ScriptUtil; 4, 6 and 7 the same three bytes in other forms)
	public static final Constants playerOption1Packet = new Constants(14, 3);
	public static final Constants playerOption4Packet = new Constants(15, 3);
	public static final Constants playerOption6Packet = new Constants(16, 3);
	public static final Constants playerOption7Packet = new Constants(17, 3);
	// 18: byte category, string description, string title (ScriptUtil)
	public static final Constants bugReportPacket = new Constants(18, -2);
	// 19: byte rank, string name (ScriptUtil)
	public static final Constants friendRankPacket = new Constants(19, -1);
	// 20: nothing after the size byte, which is 0 (ScriptUtil)
	public static final Constants leaveChannelPacket = new Constants(20, -1);
	// 21: empty (TerrainTile)
	public static final Constants leaveFreeCamera = new Constants(21, 0);
	// 22: string, the :: command (CommandHandler)
	public static final Constants clientCommand = new Constants(22, -1);
	// 23: string name (FriendManager, as ClientPacket; the next three the same)
	public static final Constants addFriend = new Constants(23, -1);
	public static final Constants removeFriend = new Constants(24, -1);
	public static final Constants addIgnore = new Constants(25, -1);
	public static final Constants removeIgnore = new Constants(26, -1);
	// 27: string name (SizeLevel, as FrameUtil)
	public static final Constants nameLookupPacket = new Constants(27, -1);
	// 28: byte option id, byte 0 or 1 (client PluginManager, as OutgoingPacket)
	public static final Constants PLUGIN_OPTION = new Constants(28, 2);
	// 29: byte length + 1, string name (script op 3617, MainRenderer: kick from the chat channel)
	public static final Constants kickUserPacket = new Constants(29, -1);
	// 30: empty; asks the server to end the session, which it does with ServerPacket.logout
	public static final Constants logoutPacket = new Constants(30, 0);
	// 31: the walk a scene click sends, as the turning points of the route PathFinder finds (the
	// player walks straight, diagonally first, from each to the next): short x, short y of the
	// first (absolute), byte 1 to run, then per further point a signed byte dx and dy from the first
	public static final Constants walkPacket = new Constants(31, -1);
	// 32: byte option (1 to 5), short NPC index (the menu's NPC options)
	public static final Constants npcOption = new Constants(32, 3);
	// 33: byte option (1 to 5), short location id, short x, short y (absolute)
	public static final Constants objectOption = new Constants(33, 7);
	// 34: byte option (1 to 5), short item id, short x, short y (absolute): a ground item's options
	public static final Constants groundItemOption = new Constants(34, 7);
	// 35, 36, 37: short the NPC, location or item definition id to examine
	public static final Constants examineNpc = new Constants(35, 2);
	public static final Constants examineObject = new Constants(36, 2);
	public static final Constants examineItem = new Constants(37, 2);
	// 38: int widget id (group << 16 | child): a button, toggle or select widget clicked
	public static final Constants buttonClick = new Constants(38, 4);
	// 39: byte option (1 to 10), int widget id, short child: a scripted widget's option
	public static final Constants widgetOption = new Constants(39, 7);
	// 40: byte option (1 to 10), short item id, short slot, int widget id: an item's option in a grid
	public static final Constants itemOption = new Constants(40, 9);
	// 41: int widget id, short from slot, short to slot: an item dragged onto another slot
	public static final Constants swapItems = new Constants(41, 8);
	// 42: int widget id, short child: Continue on a paused dialogue
	public static final Constants resumePause = new Constants(42, 6);
	// 43: the 14 bytes InputTimer.writeState gives: the client's timing statistics
	public static final Constants timingStats = new Constants(43, 14);
	// 44: what the selected item or spell is used on (MenuHelper): byte the menu kind (the item on a
	// location 1, an NPC 7, a player 14, a ground item 16, an item 31; the spell on them 2, 8, 15,
	// 17, 32, or on a widget 58), int the item's grid widget or the spell's widget, short the item's
	// slot or the spell's child, short the item id (65535 a spell), short the target's id
	// (location, item) or index (NPC, player), then short x and int y (absolute) of its tile, or
	// for 31, 32 and 58 short the slot or child and int the widget
	public static final Constants useOn = new Constants(44, 17);
	// 45, 46: a player's options 2 and 3 (Actor2.actions), the body of option 1 (14)
	public static final Constants playerOption2Packet = new Constants(45, 3);
	public static final Constants playerOption3Packet = new Constants(46, 3);

	public Constants(int id, int length) {
		this.id = id * 616677147;
		this.length = length * -1360875523;
	}

	/**
	 * Script ops 3108 and 3109: picks up the widget for dragging, held at (dragX, dragY) from its
	 * corner, inside the widget it sits in: its parent, or for a top-level widget the container
	 * its interface is open in.
	 */
	static void startDrag(Widget widget, int dragX, int dragY, byte guard) {
		if (widget == null) {
			return;
		}
		Widget parent = null;
		int parentId = widget.parentId * -1465800991;
		if (parentId != -1) {
			parent = MiscUtil.lookupEntry(parentId, (byte) -67);
		} else {
			int group = widget.id * 231011067 >>> 16;
			for (ScriptCounters node = (ScriptCounters) Client.subInterfaces.first(); node != null; node = (ScriptCounters) Client.subInterfaces.next()) {
				if (node.groupId * -432145823 == group) {
					parent = MiscUtil.lookupEntry((int) node.cacheKey, (byte) -67);
					break;
				}
			}
		}
		if (parent == null) {
			return;
		}
		Client.draggedWidget = widget;
		Client.dragParentWidget = parent;
		Client.dragOffsetX = dragX * 636070345;
		Client.dragOffsetY = dragY * 817603195;
		Client.isDraggingWidget = true;
		Client.dragStarted = true;
	}
}
