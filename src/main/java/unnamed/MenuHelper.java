/*
 * Adds an entry to the right-click menu: the action and target text, the opcode the click runs and
 * its three arguments. It is BuildState.addMessage without the prioritised flag, so the entry is
 * never shifted ahead of the others; at most 500 entries are kept.
 *
 * processInput is the menu's cycle: a left click runs the top entry, a right click opens the menu
 * (its box is MouseFocusHandler.unusedCounter, Frame.top, Toolbar.width and Footer.height, as
 * EntryRegistry.drawInventoryPanel draws it), and a click on an open menu runs the row under the
 * pointer. doAction runs an entry by its kind (opcodes of 2000 and more are the same kinds put
 * lower in the menu): 23 walks to the tile under the pointer along the route PathFinder finds,
 * 3 to 6 and 1001 are a location's options 1 to 5, 9 to 13 an NPC's, 18 to 22 a ground item's,
 * 1002 to 1005 examine a location, an NPC, a ground item or an item; each is written as its
 * packet (Constants). A click leaves the cross at the pointer: yellow for a walk, red otherwise.
 */
package unnamed;

public class MenuHelper {

	static final void insertMenuItem(String action, String target, int opcode, int arg0, int arg1, int arg2, int guard) {
		BuildState.addMessage(action, target, opcode, arg0, arg1, arg2, false, (byte) 0);
	}

	/** The cross at the last click: where, since which cycle, and 0 yellow (a walk) or 1 red. */
	static int crossX;
	static int crossY;
	static int crossCycle = -1000;
	static int crossColor;

	static void processInput() {
		if (!Client.menuOpen) {
			lowerEntries();
		}
		int button = MouseInput.clickButton * 1681711897;
		int mouseX = MouseInput.clickX * -1469671121;
		int mouseY = MouseInput.clickY * -2008842241;
		int count = Client.menuOptionsCount * -1800746037;
		if (Client.menuOpen) {
			int left = MouseFocusHandler.unusedCounter * -1699928239;
			int top = Frame.top * 469420815;
			int width = Toolbar.width * 1445652317;
			int height = Footer.height * -1606452513;
			int x = MouseInput.currentX * -333703105;
			int y = MouseInput.currentY * 827915123;
			if (x < left - 10 || x > left + width + 10 || y < top - 10 || y > top + height + 10) {
				Client.menuOpen = false;
			} else if (button != 0) {
				for (int row = 0; row < count; ++row) {
					int rowY = top + 31 + 15 * (count - 1 - row);
					if (mouseX > left && mouseX < left + width && mouseY > rowY - 13 && mouseY < rowY + 3) {
						doAction(row, mouseX, mouseY);
					}
				}
				Client.menuOpen = false;
			}
		} else if (button == 1 && count > 1) {
			doAction(count - 1, mouseX, mouseY);
		} else if (button == 2 && count > 1) {
			int width = GraphicsTarget.target.stringWidth(CommandPrefixes.font);
			for (int row = 0; row < count; ++row) {
				width = Math.max(width, GraphicsTarget.target.stringWidth(TimeFormatter.format(row, 1591082216)));
			}
			width += 8;
			int height = 15 * count + 22;
			int left = Math.max(0, Math.min(765 - width, mouseX - width / 2));
			int top = Math.max(0, Math.min(503 - height, mouseY));
			MouseFocusHandler.unusedCounter = left * -2013757007;
			Frame.top = top * 1691403247;
			Toolbar.width = width * -1324505867;
			Footer.height = height * 118669599;
			Client.menuOpen = true;
		}
	}

	/**
	 * Moves the entries of kinds 2000 and more below the others (above Cancel), in their order.
	 */
	static void lowerEntries() {
		int count = Client.menuOptionsCount * -1800746037;
		for (int pass = 1; pass < count; ++pass) {
			for (int index = count - 1; index > 1; --index) {
				if (Client.entryKinds[index - 1] < 2000 && Client.entryKinds[index] >= 2000) {
					swap(Client.entryNames, index);
					swap(Client.entryTexts, index);
					int[][] columns = {Client.entryKinds, Client.entryCodes, Client.entryExtras, Client.entryExtrasB};
					for (int[] column : columns) {
						int value = column[index];
						column[index] = column[index - 1];
						column[index - 1] = value;
					}
					boolean visible = Client.entryVisible[index];
					Client.entryVisible[index] = Client.entryVisible[index - 1];
					Client.entryVisible[index - 1] = visible;
				}
			}
		}
	}

	static void swap(String[] column, int index) {
		String value = column[index];
		column[index] = column[index - 1];
		column[index - 1] = value;
	}

	static void doAction(int index, int mouseX, int mouseY) {
		int kind = Client.entryKinds[index];
		int code = Client.entryCodes[index];
		int x = Client.entryExtras[index] + SceneEntity.lastBaseX * 701830261;
		int y = Client.entryExtrasB[index] + Client.baseY * 2118745709;
		if (kind >= 2000) {
			kind -= 2000;
		}
		if (kind == 1006) {
			return;
		}
		crossX = mouseX;
		crossY = mouseY;
		crossCycle = Client.cycle * 181352847;
		crossColor = kind == 23 ? 0 : 1;
		Buffer packet = null;
		if (kind == 23) {
			walkTo(ViewportHover.tileX, ViewportHover.tileY);
		} else if (kind >= 3 && kind <= 6 || kind == 1001) {
			packet = MiscUtil.createMapTile(Constants.objectOption, Client.connection.cipher, 0);
			packet.buffer.writeByte(kind == 1001 ? 5 : kind - 2, 0);
			packet.buffer.writeShort(code, 0);
			packet.buffer.writeShort(x, 0);
			packet.buffer.writeShort(y, 0);
		} else if (kind >= 9 && kind <= 13) {
			packet = MiscUtil.createMapTile(Constants.npcOption, Client.connection.cipher, 0);
			packet.buffer.writeByte(kind - 8, 0);
			packet.buffer.writeShort(code, 0);
		} else if (kind >= 18 && kind <= 22) {
			packet = MiscUtil.createMapTile(Constants.groundItemOption, Client.connection.cipher, 0);
			packet.buffer.writeByte(kind - 17, 0);
			packet.buffer.writeShort(code, 0);
			packet.buffer.writeShort(x, 0);
			packet.buffer.writeShort(y, 0);
		} else if (kind >= 1002 && kind <= 1005) {
			Actor npc = kind == 1003 ? Client.npcs[code] : null;
			if (kind == 1003 && (npc == null || npc.definition == null)) {
				return;
			}
			packet = MiscUtil.createMapTile(kind == 1002 ? Constants.examineObject : kind == 1003 ? Constants.examineNpc : Constants.examineItem, Client.connection.cipher, 0);
			packet.buffer.writeShort(kind == 1003 ? npc.definition.id * 791272887 : code, 0);
		}
		if (packet != null) {
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * Sends the walk to a scene tile: the turning points of the route from the local player's
	 * tile, and sets the destination flag. A tile with no route sends nothing.
	 */
	static void walkTo(int tileX, int tileY) {
		Actor2 player = Client.localPlayer;
		if (player == null || tileX < 0) {
			return;
		}
		Client.routeStrategy.primaryId = tileX * -78350009;
		Client.routeStrategy.secondaryId = tileY * 476980493;
		Client.routeStrategy.sizeX = 234593121;
		Client.routeStrategy.sizeY = 2027440579;
		int steps = PathFinder.findPath(player.pathX[0], player.pathY[0], 1, Client.routeStrategy, Client.collisionMaps[player.plane * 723692473], false, Client.routeX, Client.routeY, 0);
		if (steps < 2) {
			return;
		}
		int baseX = SceneEntity.lastBaseX * 701830261;
		int baseY = Client.baseY * 2118745709;
		Buffer packet = MiscUtil.createMapTile(Constants.walkPacket, Client.connection.cipher, 0);
		packet.buffer.writeByte(0, 0);
		int start = packet.buffer.offset * 1093285509;
		packet.buffer.writeShort(Client.routeX[0] + baseX, 0);
		packet.buffer.writeShort(Client.routeY[0] + baseY, 0);
		packet.buffer.writeByte(Keyboard.pressedKeys[82] ? 1 : 0, 0);
		for (int step = 1; step < steps - 1; ++step) {
			packet.buffer.writeByte(Client.routeX[step] - Client.routeX[0], 0);
			packet.buffer.writeByte(Client.routeY[step] - Client.routeY[0], 0);
		}
		packet.buffer.writeByteLength(packet.buffer.offset * 1093285509 - start, 0);
		Client.connection.send(packet, (byte) 1);
		Client.destinationX = Client.routeX[steps - 2] * 1262936041;
		Client.destinationY = Client.routeY[steps - 2] * -656127949;
	}
}
