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
 * packet (Constants). A click on the scene leaves the cross at the pointer: yellow for a walk, red
 * otherwise. The interface kinds carry the widget id in extraB and the child or slot in extra: 24,
 * 28 and 29 a button, toggle and select (buttonClick; a button may open a ChatBox prompt by its
 * content type), 25 selects a spell, 26 closes the modal
 * interfaces, 30 Continue (resumePause), 33 to 37 and 39 to 43 an item's options 1 to 10
 * (itemOption), 38 selects the item for Use, 57 and 1007 a scripted widget's options
 * (widgetOption); a use or cast on a target (1, 2, 7, 8, 14 to 17, 31, 32, 58) sends useOn and ends
 * the selection. 44 to 46 are a player's options 1 to 3 (playerOption1Packet to 3), but Report and
 * Moderate, which open the client package's report form and staff panel on the player.
 *
 * A left press on an item in a grid picks it up (dragItem): dropped on another slot of the grid it
 * swaps the two (swapItems); a press that never became a drag runs the slot's top entry on release.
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
		} else if (ItemDrag.draggedItemWidget != null) {
			dragItem(count, mouseX, mouseY);
		} else if (button == 1 && count > 0 && !pickUpItem()) {
			doAction(count - 1, mouseX, mouseY);
		} else if (button == 2 && count > 1) {
			int width = GraphicsTarget.target.stringWidth(CommandPrefixes.font);
			for (int row = 0; row < count; ++row) {
				width = Math.max(width, GraphicsTarget.target.stringWidth(TimeFormatter.format(row, 1591082216)));
			}
			width += 8;
			int height = 15 * count + 22;
			int left = Math.max(0, Math.min(Display.width * -1811094485 - width, mouseX - width / 2));
			int top = Math.max(0, Math.min(Widget2.height * -848859815 - height, mouseY));
			MouseFocusHandler.unusedCounter = left * -2013757007;
			Frame.top = top * 1691403247;
			Toolbar.width = width * -1324505867;
			Footer.height = height * 118669599;
			Client.menuOpen = true;
		}
	}

	/**
	 * Moves the entries of kinds 2000 and more below the others, and the examines (1002 to 1005)
	 * below those (above Cancel), in their order, so that a thing's first option is the top entry.
	 */
	static void lowerEntries() {
		int count = Client.menuOptionsCount * -1800746037;
		for (int pass = 1; pass < count; ++pass) {
			for (int index = count - 1; index > 1; --index) {
				if (lowered(Client.entryKinds[index - 1]) < lowered(Client.entryKinds[index])) {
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

	/** How far down the entry goes: 0 not at all, 1 kinds of 2000 and more, 2 the examines, lowest. */
	static int lowered(int kind) {
		return kind >= 1002 && kind <= 1005 ? 2 : kind >= 2000 ? 1 : 0;
	}

	/** Picks up the item under a left press when the grid lets its items be clicked. */
	static boolean pickUpItem() {
		Widget widget = HoverState.hoveredWidget;
		int slot = Client.hoveredItemSlot * 1401656763;
		if (widget == null || widget.itemIds[slot] <= 0 || !ItemFlags.interactable(WidgetFlags.of(widget, (byte) 0), 0)) {
			return false;
		}
		ItemDrag.draggedItemWidget = widget;
		Client.draggedItemSlot = slot * -1743434973;
		Client.itemDragCycles = 0;
		Client.dragStartX = MouseInput.clickX * -1469671121 * -684405515;
		Client.dragStartY = MouseInput.clickY * -2008842241 * -1827757301;
		return true;
	}

	/**
	 * A picked-up item follows the pointer while the button is held; on release it swaps with the
	 * slot under the pointer if it was dragged (5 cycles, and the sidebar's drag threshold in
	 * pixels, client.Custom.DRAG_THRESHOLD), else the top entry of its slot runs.
	 */
	static void dragItem(int count, int mouseX, int mouseY) {
		Widget widget = ItemDrag.draggedItemWidget;
		if (MouseInput.heldButton * -182158863 != 0) {
			Client.itemDragCycles += 746767627;
			return;
		}
		ItemDrag.draggedItemWidget = null;
		int from = Client.draggedItemSlot * -585352053;
		int to = Client.hoveredItemSlot * 1401656763;
		int threshold = client.Custom.DRAG_THRESHOLD;
		boolean moved = Math.abs(MouseInput.currentX * -333703105 - Client.dragStartX * 152338269) >= threshold || Math.abs(MouseInput.currentY * 827915123 - Client.dragStartY * 552112291) >= threshold;
		if (HoverState.hoveredWidget != widget) {
			return;
		}
		if (Client.itemDragCycles * -1783112029 < 5 || !moved) {
			if (to == from) {
				doAction(count - 1, mouseX, mouseY);
			}
			return;
		}
		if (to == from) {
			return;
		}
		int item = widget.itemIds[from];
		int quantity = widget.itemQuantities[from];
		widget.itemIds[from] = widget.itemIds[to];
		widget.itemQuantities[from] = widget.itemQuantities[to];
		widget.itemIds[to] = item;
		widget.itemQuantities[to] = quantity;
		if (widget.inventory != -1) {
			SlotTable.setSlot(widget.inventory, from, widget.itemIds[from] - 1, widget.itemQuantities[from]);
			SlotTable.setSlot(widget.inventory, to, item - 1, quantity);
			Client.invTransmitIds[Client.invTransmitCount * -490868275 & 31] = widget.inventory;
			Client.invTransmitCount += -320314619;
		}
		Buffer packet = MiscUtil.createMapTile(Constants.swapItems, Client.connection.cipher, 0);
		packet.buffer.writeInt(widget.id * 231011067, 0);
		packet.buffer.writeShort(from, 0);
		packet.buffer.writeShort(to, 0);
		Client.connection.send(packet, (byte) 1);
	}

	/** Closes the modal sub-interfaces (types 0 and 3) and the overlay, as script op 3103 does. */
	static void closeModals() {
		java.util.List<ScriptCounters> modals = new java.util.ArrayList<ScriptCounters>();
		for (ScriptCounters node = (ScriptCounters) Client.subInterfaces.first(); node != null; node = (ScriptCounters) Client.subInterfaces.next()) {
			if (node.type * -1556790455 == 0 || node.type * -1556790455 == 3) {
				modals.add(node);
			}
		}
		for (ScriptCounters node : modals) {
			NodeActions.closeInterface(node, true, 0);
		}
		if (Client.activeOverlay != null) {
			Actor2.closeOverlay(Client.activeOverlay, 0);
			Client.activeOverlay = null;
		}
		Client.pauseWidget = null;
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
			// Cancel drops the item or spell selection
			Client.itemSelectionState = 0;
			Client.isSpellSelected = false;
			return;
		}
		int child = Client.entryExtras[index];
		int id = Client.entryExtrasB[index];
		if (!(kind >= 24 && kind <= 43 || kind == 57 || kind == 58 || kind == 1005 || kind == 1007)) {
			crossX = mouseX;
			crossY = mouseY;
			crossCycle = Client.cycle * 181352847;
			crossColor = kind == 23 ? 0 : 1;
		}
		Buffer packet = null;
		if (kind == 1 || kind == 2 || kind == 7 || kind == 8 || kind >= 14 && kind <= 17 || kind == 31 || kind == 32 || kind == 58) {
			packet = MiscUtil.createMapTile(Constants.useOn, Client.connection.cipher, 0);
			packet.buffer.writeByte(kind, 0);
			if (Client.isSpellSelected) {
				packet.buffer.writeInt(SpellState.widget * -548317039, 0);
				packet.buffer.writeShort(SpellState.child * 351569039, 0);
				packet.buffer.writeShort(65535, 0);
			} else {
				int grid = ItemSelection.selectedWidgetId * -83256289;
				int slot = WorldState.selectedItemSlot * 1699850059;
				packet.buffer.writeInt(grid, 0);
				packet.buffer.writeShort(slot, 0);
				packet.buffer.writeShort(MiscUtil.lookupEntry(grid, (byte) -30).itemIds[slot] - 1, 0);
			}
			// an item's slot or a widget's child and the widget (31, 32, 58), else the target's tile
			packet.buffer.writeShort(code, 0);
			packet.buffer.writeShort(kind >= 31 ? child : x, 0);
			packet.buffer.writeInt(kind >= 31 ? id : y, 0);
			Client.itemSelectionState = 0;
			Client.isSpellSelected = false;
		} else if (kind >= 44 && kind <= 46) {
			Actor2 player = Client.players[code];
			if (player == null) {
				return;
			}
			String name = player.username.getName((byte) 0);
			if (Strings.reportOption.equals(Client.entryNames[index])) {
				client.CommunityWindow.report(name);
			} else if (Strings.moderateOption.equals(Client.entryNames[index])) {
				client.StaffPanelWindow.openFor(name);
			} else {
				packet = MiscUtil.createMapTile(kind == 44 ? Constants.playerOption1Packet : kind == 45 ? Constants.playerOption2Packet : Constants.playerOption3Packet, Client.connection.cipher, 0);
				packet.buffer.writeByte(0, 0);
				packet.buffer.writeShort(code, 0);
			}
		} else if (kind == 24 || kind == 28 || kind == 29) {
			Widget widget = MiscUtil.lookupEntry(id, (byte) -30);
			if (kind != 24 && widget.activeVarp != -1) {
				Client.setVarp(widget.activeVarp, kind == 28 ? 1 - Client.varpValues[widget.activeVarp] : widget.activeValue);
			} else if (kind == 24) {
				ChatBox.open(widget.contentType * -751199817);
			}
			packet = MiscUtil.createMapTile(Constants.buttonClick, Client.connection.cipher, 0);
			packet.buffer.writeInt(id, 0);
		} else if (kind == 25) {
			Client.isSpellSelected = true;
			Client.itemSelectionState = 0;
			Client.selectedSpellAction = Client.entryNames[index];
			Client.selectedSpellName = Client.entryTexts[index];
			SpellState.widget = id * -1513265039;
			SpellState.child = child * 1295784559;
			SpellState.targetMask = (WidgetFlags.of(BitUtil.widgetAt(id, child, 0), (byte) 0) >> 11 & 63) * -843545999;
		} else if (kind == 26) {
			closeModals();
			packet = MiscUtil.createMapTile(Constants.closeInterfacePacket, Client.connection.cipher, 0);
		} else if (kind == 30) {
			Client.pauseWidget = BitUtil.widgetAt(id, child, 0);
			packet = MiscUtil.createMapTile(Constants.resumePause, Client.connection.cipher, 0);
			packet.buffer.writeInt(id, 0);
			packet.buffer.writeShort(child, 0);
		} else if (kind >= 33 && kind <= 43 && kind != 38) {
			packet = MiscUtil.createMapTile(Constants.itemOption, Client.connection.cipher, 0);
			packet.buffer.writeByte(kind < 38 ? kind - 32 : kind - 33, 0);
			packet.buffer.writeShort(code, 0);
			packet.buffer.writeShort(child, 0);
			packet.buffer.writeInt(id, 0);
		} else if (kind == 38) {
			Client.itemSelectionState = 1881873991;
			Client.selectedItemName = Client.entryTexts[index];
			ItemSelection.selectedWidgetId = id * 1478418399;
			WorldState.selectedItemSlot = child * -978441629;
			Client.isSpellSelected = false;
		} else if (kind == 57 || kind == 1007) {
			client.ViewportHud.option(id, code);
			packet = MiscUtil.createMapTile(Constants.widgetOption, Client.connection.cipher, 0);
			packet.buffer.writeByte(code, 0);
			packet.buffer.writeInt(id, 0);
			packet.buffer.writeShort(child, 0);
		} else if (kind == 23) {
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
