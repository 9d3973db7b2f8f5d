/*
 * Tracks the local friend and ignore lists and turns name requests into validated outgoing packets
 * or chat notices. Each request wraps the name in a CharCaseUtil built with the shared loader,
 * checks validity, list capacity, self and existing membership in a fixed order, then either posts
 * a notice through ColorMath.addMessage or sends a packet through Client.connection. Server list
 * data arrives through the apply methods, which decode into friends, store an encoded value in
 * state and refresh the friend display. Many methods take a guard argument that makes them throw
 * IllegalStateException or return early on particular values, and most wrap any RuntimeException
 * with ErrorWrapper and a short tag. The class also holds static helpers that smooth a heat
 * buffer, write packed bit fields and update nearby players.
 */
package unnamed;

public class FriendManager {
	/**
	 * Friend entries plus the queue of pending login and logout notices (updates) that the expire
	 * methods drain; decode and remove calls both target this list.
	 */
	public final FriendList friends;
	static final int STATE_IDLE = 0;
	static final int STATE_PENDING = 1;
	static final int STATE_ACTIVE = 2;
	static int[][] tileFlags;
	/**
	 * Shared with both lists and with every CharCaseUtil built here, so all name comparisons use
	 * the same loader.
	 */
	final NameLoader loader;
	public final IgnoreList ignores;
	/**
	 * Kept in encoded form: readers multiply it by -1943530059 before comparing with the STATE_
	 * constants, and writers store precomputed values instead of the plain constants, except for
	 * the literal 0.
	 */
	int state;
	static final int COUNT_LIMIT = 21;
	static int counter;

	/**
	 * Posts CommandPrefixes.listNotice as a type 30 message with an empty sender; noticeIgnoreHelp
	 * and noticeFriendsFull post the same text.
	 */
	static final void noticeFriendsHelp() {
		ColorMath.addMessage(30, "", CommandPrefixes.listNotice, (byte) 31);
	}

	/**
	 * Decodes state by multiplying and compares the result with STATE_ACTIVE; callers must pass a
	 * guard below -1717054895, or the active branch throws.
	 */
	boolean isStateActive(int guard) {
		try {
			boolean active;
			if (STATE_ACTIVE == -1943530059 * this.state) {
				if (guard >= -1717054895)
					throw new IllegalStateException();
				active = true;
			} else
				active = false;
			return active;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.z(").append(')').toString());
		}
	}

	/**
	 * Overwrites state with a fixed encoded value and leaves both lists untouched, unlike
	 * clearFriendsState.
	 */
	final void resetState(int guard) {
		try {
			this.state = -177344355;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.w(").append(')').toString());
		}
	}

	/**
	 * Appends CommandPrefixes.friendSuffix to the name and posts it as a type 30 notice; several
	 * other notice helpers follow the same pattern with a different suffix.
	 */
	static final void noticeFriendWarning(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.friendSuffix).toString(), (byte) 47);
	}

	/**
	 * Drains friend status updates older than five seconds, posting one login or logout notice for
	 * each; guard 2038028525 throws as soon as an expired entry is found.
	 */
	final void expireFriendEntries(int guard) {
		try {
			for (LoginNotice update = (LoginNotice) this.friends.updates.first(); null != update; update = (LoginNotice) this.friends.updates.next()) {
				// The timestamp is scaled before comparing it with whole seconds: at 1000500 ms
				// "now" is 1000 s and the cutoff is 995, so a scaled timestamp of 994 expires and
				// one of 995 stays.
				if (796810475 * update.timestamp < ByteBuffer.currentTimeMillis(604838575) / 1000L - 5L) {
					if (guard == 2038028525)
						throw new IllegalStateException();
					// Positive status gives the login text and exactly 0 gives the logout text; a
					// negative status is removed silently, and the two tests never both match.
					if (update.status > 0)
						ColorMath.addMessage(5, "", (new StringBuilder()).append(update.name).append(CommandPrefixes.loginSuffix).toString(), (byte) 87);
					if (0 == update.status)
						ColorMath.addMessage(5, "", (new StringBuilder()).append(update.name).append(CommandPrefixes.logoutSuffix).toString(), (byte) 61);
					// Removes the entry only after its message is posted, so each expired update
					// is reported at most once.
					update.unlink();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.l(").append(')').toString());
		}
	}

	/**
	 * Stores the literal 0, which the multiplier maps back to 0 (STATE_IDLE), so isStateActive
	 * then reports false; both lists are emptied as well.
	 */
	final void clearFriendsState(int guard) {
		try {
			this.state = 0;
			this.friends.clear(1666752471);
			this.ignores.clear(1666752471);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.u(").append(')').toString());
		}
	}

	static final void noticeIgnoreAdded(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.ignoreSuffix).toString(), (byte) 27);
	}

	/**
	 * Reports whether the name is on the ignore list, with null giving false; callers use it as
	 * the "already ignored" test.
	 */
	final boolean isFriendOnline(CharCaseUtil username, int guard) {
		try {
			if (null == username) {
				if (guard == -1388004751)
					throw new IllegalStateException();
				return false;
			}
			if (this.ignores.contains(username, -1323034650)) {
				if (guard == -1388004751)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.i(").append(')').toString());
		}
	}

	/**
	 * Validates the name and, if no check rejects it, sends an addFriend packet; guard 0 makes
	 * some rejection branches return silently and others throw.
	 */
	final void addFriend(String name, byte guard) {
		try {
			if (null == name)
				return;
			// The wrapper is built with the manager's loader so validity and equality follow the
			// same rules as list lookups.
			CharCaseUtil username = new CharCaseUtil(name, this.loader);
			if (!username.isValid(-276257020)) {
				if (guard == 0)
					throw new IllegalStateException();
				return;
			}
			// Capacity is checked first, so a full list reports "full" even for a name that is
			// already a friend or is the player's own name.
			if (this.isFriendListFull(1546113149)) {
				if (guard == 0)
					return;
				ColorMath.addMessage(30, "", CommandPrefixes.friendListFull, (byte) 115);
			} else if (Client.localPlayer.username.equals(username)) {
				if (guard == 0)
					return;
				ColorMath.addMessage(30, "", CommandPrefixes.cannotAddSelf, (byte) 23);
			} else if (this.isFriendOrSelfCheck(username, false, -1961233435)) {
				if (guard == 0)
					throw new IllegalStateException();
				FriendNotices.alreadyFriend(name, (byte) -31);
			} else if (this.isFriendOnline(username, 692404007)) {
				MapLoader.notifyOnIgnoreList(name, -827181248);
			} else {
				// Packet body is a length byte from StringUtil.encodedLength followed by the
				// string itself, and the cipher is taken from the current connection.
				Buffer packet = MiscUtil.createPacket(ClientPacket.addFriend, Client.connection.cipher, 54120903);
				packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1483292993);
				packet.buffer.writeString(name, 1376196598);
				Client.connection.send(packet, (byte) 1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.x(").append(')').toString());
		}
	}

	/**
	 * True when friends.isFull reports full, or when the list holds 200 or more entries and the
	 * decoded account flag is not 1. For example, 200 entries with flag 1 count as not full unless
	 * isFull says otherwise.
	 */
	final boolean isFriendListFull(int guard) {
		try {
			if (!this.friends.isFull(-546371351)) {
				// Guard values at or below -484682843 throw once the 200 threshold is reached, so
				// callers pass larger values.
				if (this.friends.size(821008449) >= 200) {
					if (guard <= -484682843)
						throw new IllegalStateException();
					if (1 != Client.accountFlag * 886576793) {
						if (guard <= -484682843)
							throw new IllegalStateException();
						return true;
					}
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.b(").append(')').toString());
		}
	}

	/**
	 * Validates the name and, once every check passes, sends an addIgnore packet; any guard other
	 * than 1 throws on the null, invalid, already-ignored and already-friend paths.
	 */
	final void removeFriend(String name, byte guard) {
		try {
			if (null == name) {
				if (guard != 1)
					throw new IllegalStateException();
				return;
			}
			CharCaseUtil username = new CharCaseUtil(name, this.loader);
			if (!username.isValid(-1623927239)) {
				if (guard != 1)
					throw new IllegalStateException();
				return;
			}
			// Order of checks: ignore list full, own name, already ignored, on the friends list;
			// the packet is sent only when none of them applies.
			if (this.isIgnoreListFull((short) 128))
				SceneArea.notifyIgnoreListFull(1804250172);
			else if (Client.localPlayer.username.equals(username))
				ColorMath.addMessage(30, "", CommandPrefixes.cannotIgnoreSelf, (byte) 64);
			else if (this.isFriendOnline(username, -1365831937)) {
				if (guard != 1)
					throw new IllegalStateException();
				GraphicsHelper.notifyAlreadyIgnored(name, -1994445247);
			} else if (this.isFriendOrSelfCheck(username, false, -1961233435)) {
				if (guard != 1)
					throw new IllegalStateException();
				ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.alreadyFriendPrefix).append(name).append(CommandPrefixes.alreadyFriendSuffix).toString(), (byte) 12);
			} else {
				// The packet has the same layout as the addFriend one: a length byte followed by
				// the name string.
				Buffer packet = MiscUtil.createPacket(ClientPacket.addIgnore, Client.connection.cipher, -198595464);
				packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1470272791);
				packet.buffer.writeString(name, 584337820);
				Client.connection.send(packet, (byte) 1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.n(").append(')').toString());
		}
	}

	/**
	 * Same rule as isFriendListFull with a threshold of 100, applied to ignores; any guard other
	 * than 128 throws when the threshold is reached, which is why every caller passes 128.
	 */
	final boolean isIgnoreListFull(short guard) {
		try {
			if (!this.ignores.isFull(-1908171622)) {
				if (this.ignores.size(821008449) >= 100) {
					if (guard != 128)
						throw new IllegalStateException();
					if (1 != Client.accountFlag * 886576793) {
						if (guard != 128)
							throw new IllegalStateException();
						return true;
					}
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.m(").append(')').toString());
		}
	}

	/**
	 * True only when the name has an entry in friends and that entry reports isVisible; a missing
	 * entry gives false.
	 */
	final boolean isIgnoredWithNote(CharCaseUtil username) {
		Friend friend = (Friend) this.friends.find(username, -1029474979);
		return null != friend && friend.isVisible((byte) -98);
	}

	/**
	 * Removes the name from ignores and, if it was present, records the change cycle and sends
	 * removeIgnore; the ignore display is then refreshed either way.
	 */
	final void updateFriendNote(String name, int guard) {
		try {
			if (null == name) {
				if (guard == -1613465741)
					throw new IllegalStateException();
				return;
			}
			CharCaseUtil username = new CharCaseUtil(name, this.loader);
			if (!username.isValid(-1799343910)) {
				if (guard == -1613465741)
					throw new IllegalStateException();
				return;
			}
			// Guard -1613465741 returns right after a successful removal, skipping the packet and
			// the refresh; on the null or invalid paths the same value throws.
			if (this.ignores.remove(username, -2109655831)) {
				if (guard == -1613465741)
					return;
				// Client.listChangeCycle is set only when something was actually removed, so
				// unchanged lists do not record a change.
				Client.friendTransmitCycle = Client.cycle * 456802291;
				Buffer packet = MiscUtil.createPacket(ClientPacket.removeIgnore, Client.connection.cipher, -1474913465);
				packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 290207420);
				packet.buffer.writeString(name, -1301289795);
				Client.connection.send(packet, (byte) 1);
			}
			// Refresh and invalidation also run when the name was not on the list, so the display
			// is redrawn after any valid request.
			IgnoreListRefresher.refresh(618669821);
			if (null != ScriptGlobals.defaultCache)
				ScriptGlobals.defaultCache.invalidate(1839052709);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.t(").append(')').toString());
		}
	}

	/**
	 * Same test as isIgnoredWithNote (a friends entry that reports isVisible); guard values of
	 * 2049353108 or more throw once an entry is found.
	 */
	final boolean isIgnoredName(CharCaseUtil username, int guard) {
		try {
			Friend friend = (Friend) this.friends.find(username, -1029474979);
			if (null != friend) {
				if (guard >= 2049353108)
					throw new IllegalStateException();
				if (friend.isVisible((byte) -34)) {
					if (guard >= 2049353108)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.o(").append(')').toString());
		}
	}

	static final void noticeFriendRemoved(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.friendSuffix).toString(), (byte) 56);
	}

	/**
	 * Same decoded comparison as isStateActive, without a guard or the error wrapping.
	 */
	boolean isActive() {
		return STATE_ACTIVE == -1943530059 * this.state;
	}

	/**
	 * Stores a fixed encoded value in state; whether isActive then reports true depends on that
	 * value's decoding.
	 */
	final void markInactive() {
		this.state = -1487458705;
	}

	static final void noticeIgnoreHelp() {
		ColorMath.addMessage(30, "", CommandPrefixes.listNotice, (byte) 29);
	}

	/**
	 * Decodes length bytes of list data into friends, stores an encoded state value and refreshes
	 * the friend display, in that order, so the display reads the new entries.
	 */
	final void applyFriendUpdate(ByteBuffer buffer, int length) {
		this.friends.decode(buffer, length, 1284102001);
		// This encoded value is the same one stored by applyIgnoreUpdate and
		// applyFriendsList.
		this.state = -354688710;
		SlotTable.refreshFriendList(-394258425);
	}

	/**
	 * Same five-second expiry as expireFriendEntries, without the guard or the error wrapping.
	 */
	final void expireFriendsTick() {
		for (LoginNotice update = (LoginNotice) this.friends.updates.first(); null != update; update = (LoginNotice) this.friends.updates.next()) {
			if (796810475 * update.timestamp < ByteBuffer.currentTimeMillis(604838575) / 1000L - 5L) {
				if (update.status > 0)
					ColorMath.addMessage(5, "", (new StringBuilder()).append(update.name).append(CommandPrefixes.loginSuffix).toString(), (byte) 18);
				if (0 == update.status)
					ColorMath.addMessage(5, "", (new StringBuilder()).append(update.name).append(CommandPrefixes.logoutSuffix).toString(), (byte) 22);
				update.unlink();
			}
		}
	}

	/**
	 * Walks friends.updates too, with the same five-second rule and the same messages as
	 * expireFriendsTick.
	 */
	final void expireIgnoresTick() {
		for (LoginNotice update = (LoginNotice) this.friends.updates.first(); null != update; update = (LoginNotice) this.friends.updates.next()) {
			if (796810475 * update.timestamp < ByteBuffer.currentTimeMillis(604838575) / 1000L - 5L) {
				if (update.status > 0)
					ColorMath.addMessage(5, "", (new StringBuilder()).append(update.name).append(CommandPrefixes.loginSuffix).toString(), (byte) 30);
				if (0 == update.status)
					ColorMath.addMessage(5, "", (new StringBuilder()).append(update.name).append(CommandPrefixes.logoutSuffix).toString(), (byte) 71);
				update.unlink();
			}
		}
	}

	/**
	 * Resets state to 0 and empties both lists, the same work as clearFriendsState.
	 */
	final void resetFriendsFlags() {
		this.state = 0;
		this.friends.clear(1666752471);
		this.ignores.clear(1666752471);
	}

	final void resetIgnoresFlags() {
		this.state = 0;
		this.friends.clear(1666752471);
		this.ignores.clear(1666752471);
	}

	static final void noticeIgnoreRemoved(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.ignoreSuffix).toString(), (byte) 120);
	}

	/**
	 * Decodes into friends, not ignores, then stores the same encoded value as applyFriendsList
	 * and refreshes the friend display.
	 */
	final void applyIgnoreUpdate(ByteBuffer buffer, int length) {
		this.friends.decode(buffer, length, 1284102001);
		this.state = -354688710;
		SlotTable.refreshFriendList(-286436905);
	}

	/**
	 * Same membership test on ignores as isFriendOnline, without a guard.
	 */
	final boolean isFriendNamed(CharCaseUtil username) {
		if (null == username)
			return false;
		if (this.ignores.contains(username, -2106725955))
			return true;
		return false;
	}

	/**
	 * Runs the same checks as addFriend and sends an addFriend packet; a name that passes them is
	 * sent to the server rather than ignored.
	 */
	final void addIgnore(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-1023452231))
			return;
		if (this.isFriendListFull(1574783856))
			ColorMath.addMessage(30, "", CommandPrefixes.friendListFull, (byte) 60);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotAddSelf, (byte) 119);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			FriendNotices.alreadyFriend(name, (byte) -39);
		else if (this.isFriendOnline(username, -2075171547))
			MapLoader.notifyOnIgnoreList(name, -827181248);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addFriend, Client.connection.cipher, 680903182);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1518626844);
			packet.buffer.writeString(name, 1744618641);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * True for the player's own name or for a name that friends.contains reports for the given
	 * lookupFlag; null gives false.
	 */
	final boolean isFriendOrSelf(CharCaseUtil username, boolean lookupFlag) {
		if (null == username)
			return false;
		if (username.equals(Client.localPlayer.username))
			return true;
		if (this.friends.contains(username, lookupFlag, 1729807492))
			return true;
		return false;
	}

	/**
	 * Same checks, notices and addFriend packet as addIgnore.
	 */
	final void addFriendByName(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(1109326140))
			return;
		if (this.isFriendListFull(2117078369))
			ColorMath.addMessage(30, "", CommandPrefixes.friendListFull, (byte) 37);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotAddSelf, (byte) 65);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			FriendNotices.alreadyFriend(name, (byte) -16);
		else if (this.isFriendOnline(username, 1155662020))
			MapLoader.notifyOnIgnoreList(name, -827181248);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addFriend, Client.connection.cipher, 934921368);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1671385127);
			packet.buffer.writeString(name, -397907340);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * Another copy of the addFriend flow: capacity, own name, already a friend, already ignored,
	 * then the packet.
	 */
	final void addIgnoreByName(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-1683539822))
			return;
		if (this.isFriendListFull(696356915))
			ColorMath.addMessage(30, "", CommandPrefixes.friendListFull, (byte) 117);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotAddSelf, (byte) 9);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			FriendNotices.alreadyFriend(name, (byte) -37);
		else if (this.isFriendOnline(username, -485024096))
			MapLoader.notifyOnIgnoreList(name, -827181248);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addFriend, Client.connection.cipher, 530050856);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 643047318);
			packet.buffer.writeString(name, -344752586);
			Client.connection.send(packet, (byte) 1);
		}
	}

	static final void noticeFriendNotice(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.friendSuffix).toString(), (byte) 9);
	}

	/**
	 * Runs the movement update for every synced player except the local player and the current
	 * target; callers pass 1786186478, and any other value throws at the first slot that is not
	 * the local player.
	 */
	static void refreshFriendSlots(int guard) {
		try {
			// The count and the stored player indices are both read from PlayerSyncUpdater, and
			// only the first count slots are visited.
			int count = PlayerSyncUpdater.activeCount * -1161097351;
			int[] indices = PlayerSyncUpdater.activeIndices;
			for (int slot = 0; slot < count; slot++) {
				// The local index is compared in decoded form, so the local player is never passed
				// to updatePlayer here.
				if (indices[slot] != Client.combatTargetIndex * 1859815185) {
					if (guard != 1786186478)
						throw new IllegalStateException();
					// The target is skipped as well, and only the remaining players reach
					// MovementController.updatePlayer with true.
					if (Client.localPlayerIndex * -191538519 == indices[slot]) {
						if (guard != 1786186478)
							break;
					} else
						MovementController.submitActor(Client.players[indices[slot]], true, -1937218384);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.gc(").append(')').toString());
		}
	}

	/**
	 * Same ignore-request flow as removeFriend without a guard: four rejection checks, then an
	 * addIgnore packet.
	 */
	final void removeIgnoreByName(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-812455404))
			return;
		if (this.isIgnoreListFull((short) 128))
			SceneArea.notifyIgnoreListFull(80925459);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotIgnoreSelf, (byte) 76);
		else if (this.isFriendOnline(username, 90806567))
			GraphicsHelper.notifyAlreadyIgnored(name, 1502627085);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.alreadyFriendPrefix).append(name).append(CommandPrefixes.alreadyFriendSuffix).toString(), (byte) 80);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addIgnore, Client.connection.cipher, 499524499);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 192884767);
			packet.buffer.writeString(name, -1855622268);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * Another copy of the add-friend flow ending in an addFriend packet.
	 */
	final void sendFriendMessage(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-958613808))
			return;
		if (this.isFriendListFull(-392847989))
			ColorMath.addMessage(30, "", CommandPrefixes.friendListFull, (byte) 29);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotAddSelf, (byte) 53);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			FriendNotices.alreadyFriend(name, (byte) 19);
		else if (this.isFriendOnline(username, 1992254542))
			MapLoader.notifyOnIgnoreList(name, -827181248);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addFriend, Client.connection.cipher, -138404995);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1064272901);
			packet.buffer.writeString(name, 22230898);
			Client.connection.send(packet, (byte) 1);
		}
	}

	static final void noticeFriendLimit(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.friendSuffix).toString(), (byte) 73);
	}

	static final void noticeFriendNotice2(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.namePrefix).append(name).append(CommandPrefixes.nameSuffix).toString(), (byte) 126);
	}

	/**
	 * The loader is assigned before the lists are built because both list constructors read
	 * this.loader.
	 */
	FriendManager(NameLoader loader) {
		try {
			this.state = 0;
			this.loader = loader;
			this.friends = new FriendList(this.loader);
			this.ignores = new IgnoreList(this.loader);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.<init>(").append(')').toString());
		}
	}

	/**
	 * Callers must pass -1961233435; any other value throws on each path that returns early. The
	 * checks are null (false), the player's own name (true), then friends.contains with
	 * lookupFlag.
	 */
	final boolean isFriendOrSelfCheck(CharCaseUtil username, boolean lookupFlag, int guard) {
		try {
			if (null == username) {
				if (guard != -1961233435)
					throw new IllegalStateException();
				return false;
			}
			if (username.equals(Client.localPlayer.username)) {
				if (guard != -1961233435)
					throw new IllegalStateException();
				return true;
			}
			if (this.friends.contains(username, lookupFlag, 1240127676)) {
				if (guard != -1961233435)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.q(").append(')').toString());
		}
	}

	/**
	 * Same ignore-request checks and addIgnore packet as removeIgnoreByName.
	 */
	final void removeFriendByName2(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(1116374937))
			return;
		if (this.isIgnoreListFull((short) 128))
			SceneArea.notifyIgnoreListFull(-905793620);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotIgnoreSelf, (byte) 1);
		else if (this.isFriendOnline(username, 1723925073))
			GraphicsHelper.notifyAlreadyIgnored(name, 1582726296);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.alreadyFriendPrefix).append(name).append(CommandPrefixes.alreadyFriendSuffix).toString(), (byte) 68);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addIgnore, Client.connection.cipher, -1403342135);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 2135983765);
			packet.buffer.writeString(name, 686403413);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * True when ignores reports full, or when it holds 100 or more entries and the account flag,
	 * scaled by the 886576793 multiplier, is not 1.
	 */
	final boolean canAddFriend() {
		if (this.ignores.isFull(-918235960) || (this.ignores.size(821008449) >= 100 && 1 != Client.accountFlag * 886576793))
			return true;
		return false;
	}

	/**
	 * Another copy of the ignore-request flow; the packet is sent only when the list has room and
	 * the name is not the player's own, not already ignored and not a friend.
	 */
	final void removeFriendByName(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-1354828079))
			return;
		if (this.isIgnoreListFull((short) 128))
			SceneArea.notifyIgnoreListFull(-1886560205);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotIgnoreSelf, (byte) 97);
		else if (this.isFriendOnline(username, 1241489429))
			GraphicsHelper.notifyAlreadyIgnored(name, -141853969);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.alreadyFriendPrefix).append(name).append(CommandPrefixes.alreadyFriendSuffix).toString(), (byte) 41);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addIgnore, Client.connection.cipher, 2002119872);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1003510150);
			packet.buffer.writeString(name, -702208947);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * Same ignore-request flow, ending in an addIgnore packet.
	 */
	final void removeIgnoreEntryByName(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-652688298))
			return;
		if (this.isIgnoreListFull((short) 128))
			SceneArea.notifyIgnoreListFull(-516707735);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotIgnoreSelf, (byte) 69);
		else if (this.isFriendOnline(username, 799971222))
			GraphicsHelper.notifyAlreadyIgnored(name, -1017124399);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.alreadyFriendPrefix).append(name).append(CommandPrefixes.alreadyFriendSuffix).toString(), (byte) 83);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addIgnore, Client.connection.cipher, 708548672);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 146387429);
			packet.buffer.writeString(name, -462386779);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * Removes the name from friends and, only if it was present, records the change cycle and
	 * sends removeFriend; the friend display is refreshed in every valid case.
	 */
	final void renameFriend(String name, int guard) {
		try {
			if (null == name)
				return;
			CharCaseUtil username = new CharCaseUtil(name, this.loader);
			if (!username.isValid(396052465)) {
				if (guard == -644722512)
					return;
				return;
			}
			// Guard -644722512 throws after a successful removal, before the packet is sent.
			if (this.friends.remove(username, -630765365)) {
				if (guard == -644722512)
					throw new IllegalStateException();
				Client.friendTransmitCycle = 456802291 * Client.cycle;
				Buffer packet = MiscUtil.createPacket(ClientPacket.removeFriend, Client.connection.cipher, -639070641);
				packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1986368262);
				packet.buffer.writeString(name, 1795559003);
				Client.connection.send(packet, (byte) 1);
			}
			// Runs even when nothing was removed, so the display always matches the list after a
			// request.
			SlotTable.refreshFriendList(-840533249);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.r(").append(')').toString());
		}
	}

	static final void noticeFriendsFull() {
		ColorMath.addMessage(30, "", CommandPrefixes.listNotice, (byte) 93);
	}

	/**
	 * Same decoded state comparison as isActive.
	 */
	boolean isActiveCheck() {
		return STATE_ACTIVE == -1943530059 * this.state;
	}

	/**
	 * Returns the value stored under key in the cache, or defaultValue when the cache is null or
	 * the key is absent; for example, a missing key with default -1 gives -1. Guard 1118 throws on
	 * both fallback paths.
	 */
	static int lookupFriendValue(NodeCache cache, int key, int defaultValue, short guard) {
		try {
			if (null == cache) {
				if (guard == 1118)
					throw new IllegalStateException();
				return defaultValue;
			}
			IntNode node = (IntNode) cache.get(key);
			if (node == null) {
				if (guard == 1118)
					throw new IllegalStateException();
				return defaultValue;
			}
			return node.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.w(").append(')').toString());
		}
	}

	static final void noticeIgnoreFull(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.ignoreSuffix).toString(), (byte) 90);
	}

	static final void noticeIgnoreLimit(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.ignoreSuffix).toString(), (byte) 27);
	}

	/**
	 * True when friends reports full, or when its size reaches the comparison bound and the scaled
	 * account flag is not 1.
	 */
	final boolean canSendFriend() {
		if (this.friends.isFull(-77397877) || (this.friends.size(821008449) >= 200 && Client.accountFlag * 886576793 != 1))
			return true;
		return false;
	}

	static final void noticeFriendStatus(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.friendSuffix).toString(), (byte) 68);
	}

	static final void noticeIgnoreStatus(String name) {
		ColorMath.addMessage(30, "", (new StringBuilder()).append(name).append(CommandPrefixes.ignoreSuffix).toString(), (byte) 106);
	}

	/**
	 * Same test as canAddFriend, with the 886576793 multiplier used by isIgnoreListFull.
	 */
	final boolean canAddIgnore() {
		if (this.ignores.isFull(-1845954860) || (this.ignores.size(821008449) >= 100 && 1 != Client.accountFlag * 886576793))
			return true;
		return false;
	}

	/**
	 * Same structure as canAddIgnore with the same multiplier on the account flag.
	 */
	final boolean canAddIgnoreSlot() {
		if (this.ignores.isFull(-1645516093) || (this.ignores.size(821008449) >= 100 && 1 != Client.accountFlag * 886576793))
			return true;
		return false;
	}

	/**
	 * Same ignore-request flow and addIgnore packet as the other copies.
	 */
	final void addIgnoreEntry(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-1273496098))
			return;
		if (this.isIgnoreListFull((short) 128))
			SceneArea.notifyIgnoreListFull(475836474);
		else if (Client.localPlayer.username.equals(username))
			ColorMath.addMessage(30, "", CommandPrefixes.cannotIgnoreSelf, (byte) 87);
		else if (this.isFriendOnline(username, -43201129))
			GraphicsHelper.notifyAlreadyIgnored(name, 309008736);
		else if (this.isFriendOrSelfCheck(username, false, -1961233435))
			ColorMath.addMessage(30, "", (new StringBuilder()).append(CommandPrefixes.alreadyFriendPrefix).append(name).append(CommandPrefixes.alreadyFriendSuffix).toString(), (byte) 86);
		else {
			Buffer packet = MiscUtil.createPacket(ClientPacket.addIgnore, Client.connection.cipher, 1854412326);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1718328567);
			packet.buffer.writeString(name, 1739574917);
			Client.connection.send(packet, (byte) 1);
		}
	}

	/**
	 * Same as renameFriend without a guard: removeFriend is sent only after a successful removal,
	 * and the display is refreshed either way.
	 */
	final void renameIgnore(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-1992334828))
			return;
		if (this.friends.remove(username, 1402654187)) {
			Client.friendTransmitCycle = 456802291 * Client.cycle;
			Buffer packet = MiscUtil.createPacket(ClientPacket.removeFriend, Client.connection.cipher, -13912663);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1236826955);
			packet.buffer.writeString(name, 93924474);
			Client.connection.send(packet, (byte) 1);
		}
		SlotTable.refreshFriendList(-87569020);
	}

	/**
	 * Same as updateFriendNote without a guard: remove from ignores, send removeIgnore if
	 * something was removed, then always refresh and invalidate the active component.
	 */
	final void addFriendNote(String name) {
		if (null == name)
			return;
		CharCaseUtil username = new CharCaseUtil(name, this.loader);
		if (!username.isValid(-948409588))
			return;
		if (this.ignores.remove(username, -1474064299)) {
			Client.friendTransmitCycle = Client.cycle * 456802291;
			Buffer packet = MiscUtil.createPacket(ClientPacket.removeIgnore, Client.connection.cipher, -623732626);
			packet.buffer.writeByte(StringUtil.encodedLength(name, (short) 256), 1817055619);
			packet.buffer.writeString(name, 2038938764);
			Client.connection.send(packet, (byte) 1);
		}
		IgnoreListRefresher.refresh(880663152);
		if (null != ScriptGlobals.defaultCache)
			ScriptGlobals.defaultCache.invalidate(717059220);
	}

	/**
	 * Same steps and encoded state value as applyIgnoreUpdate, wrapped in the error handler.
	 */
	final void applyFriendsList(ByteBuffer buffer, int length, int guard) {
		try {
			this.friends.decode(buffer, length, 1284102001);
			this.state = -354688710;
			SlotTable.refreshFriendList(-1595845951);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.s(").append(')').toString());
		}
	}

	/**
	 * Same lookup as isIgnoredWithNote: a friends entry that reports isVisible.
	 */
	final boolean isFriendPresent(CharCaseUtil username) {
		Friend friend = (Friend) this.friends.find(username, -1029474979);
		return null != friend && friend.isVisible((byte) -97);
	}

	/**
	 * Same lookup again: true only for an existing entry whose isVisible returns true.
	 */
	final boolean isFriendVisible(CharCaseUtil username) {
		Friend friend = (Friend) this.friends.find(username, -1029474979);
		return null != friend && friend.isVisible((byte) -77);
	}

	/**
	 * Builds a 128-wide, 256-row heat field: clears it, scatters random seeds, smooths it over 20
	 * passes, then zeroes the cells covered by the source mask. Guard 20 throws at the first loop
	 * step, and heatBuffer must hold at least 128 * 256 entries for the seed indices.
	 */
	static final void rebuildTileMap(Loader source, byte guard) {
		try {
			int rows = 256;
			// Clearing first means only the seeds below feed the smoothing, not values left from
			// an earlier run.
			for (int index = 0; index < Tables.heatBuffer.length; index++) {
				if (guard == 20)
					throw new IllegalStateException();
				Tables.heatBuffer[index] = 0;
			}
			// 5000 seeds land at random indices in [0, 32768) with random values in [0, 256); a
			// later seed can overwrite an earlier one at the same index.
			for (int count = 0; count < 5000; count++) {
				if (guard == 20)
					throw new IllegalStateException();
				// 128.0 * rows is the full cell count, so the truncated index stays below 32768.
				int index = (int) (Math.random() * 128.0 * rows);
				Tables.heatBuffer[index] = (int) (Math.random() * 256.0);
			}
			// each pass averages every cell with its four neighbours, then swaps the two buffers
			for (int pass = 0; pass < 20; pass++) {
				if (guard == 20)
					throw new IllegalStateException();
				// Only interior cells (x 1..126, y 1..254) are written, so neighbour reads never
				// leave the buffer; the border cells of smoothBuffer keep whatever they held
				// before.
				for (int y = 1; y < rows - 1; y++) {
					if (guard == 20)
						throw new IllegalStateException();
					for (int x = 1; x < 127; x++) {
						if (guard == 20)
							throw new IllegalStateException();
						// Rows are 128 wide, so index ± 1 and index ± 128 are the left, right,
						// upper and lower neighbours. The cell itself is not counted, and the
						// division truncates: neighbours 10, 20, 30 and 41 give 101 / 4 = 25.
						int index = x + (y << 7);
						PlayerSyncUpdater.smoothBuffer[index] = (Tables.heatBuffer[index - 1] + Tables.heatBuffer[index - 128] + Tables.heatBuffer[index + 1] + Tables.heatBuffer[index + 128]) / 4;
					}
				}
				// The swap makes the smoothed output the next pass's input without copying, and
				// after 20 passes heatBuffer holds the final result.
				int[] swap = Tables.heatBuffer;
				Tables.heatBuffer = PlayerSyncUpdater.smoothBuffer;
				PlayerSyncUpdater.smoothBuffer = swap;
			}
			// Without a source the field stays fully smoothed; with one, every nonzero mask cell
			// is forced to 0.
			if (source != null) {
				if (guard == 20)
					throw new IllegalStateException();
				int offset = 0;
				// The mask is read row by row with one running offset, so it must hold rows *
				// columns entries in row-major order.
				for (int row = 0; row < source.rows; row++) {
					for (int column = 0; column < source.columns; column++) {
						if (source.mask[offset++] != 0) {
							int x = column + source.offsetX + 16;
							// Addition binds tighter than the shift, so this is (offsetY + row +
							// 16) * 128. For example, row 1 with offsetY 4 gives 21 << 7 = 2688,
							// and column 2 with offsetX 3 gives x 21, so cell 2709 is zeroed.
							int rowOffset = source.offsetY + row + 16 << 7;
							Tables.heatBuffer[x + rowOffset] = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.n(").append(')').toString());
		}
	}

	// true when the value is non-zero and bit 16 is clear
	public static boolean isFlagSet(long l) {
		try {
			// Examples: 0 gives false, 1 gives true, and 0x10000 gives false because bit 16 is
			// set.
			boolean set = l != 0L;
			if (set)
				set = (1 == (int) (l >>> 16 & 1L) ? 1 : 0) == 0;
			return set;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.z(").append(')').toString());
		}
	}

	/**
	 * Same test as canSendFriend, with the same comparison bound on the size.
	 */
	final boolean canSendIgnore() {
		if (this.friends.isFull(141969449) || (this.friends.size(821008449) >= 200 && Client.accountFlag * 886576793 != 1))
			return true;
		return false;
	}

	/**
	 * Finds the bit-field definition for id, clamps value to the field's range and writes it into
	 * the packed BitTables entry. Callers must pass a guard above 1002327458: a lower value
	 * returns without writing on a cache hit and throws for a valid value on a miss.
	 */
	public static void setTileValue(int id, int value, int guard) {
		try {
			// A cache hit skips the archive read entirely.
			BitFieldDefinition cached = (BitFieldDefinition) BitFieldDefinition.cache.get(id);
			BitFieldDefinition found;
			if (null != cached) {
				if (guard <= 1002327458)
					return;
				found = cached;
			} else {
				// Reads file id of group 14 from the archive; when no data comes back, the
				// definition stays undecoded but is cached anyway, so the same id is not read
				// again.
				byte[] data = BitFieldDefinition.archive.readFile(14, id, 1960138263);
				BitFieldDefinition loaded = new BitFieldDefinition();
				if (data != null)
					loaded.decode(new ByteBuffer(data), 1638466830);
				BitFieldDefinition.cache.put(loaded, id);
				found = loaded;
			}
			BitFieldDefinition definition = found;
			int index = definition.baseIndex * -738108461;
			int lowBit = 676822163 * definition.lowBit;
			int highBit = -1532826907 * definition.highBit;
			// The width index is highBit - lowBit, so highBit must not be below lowBit, and
			// BitTables.masks must have an entry for that difference.
			int maxValue = BitTables.masks[highBit - lowBit];
			// Negative values and values above maxValue both become 0, so an out-of-range request
			// clears the field.
			if (value >= 0) {
				if (guard <= 1002327458)
					throw new IllegalStateException();
				if (value > maxValue) {
					if (guard <= 1002327458)
						throw new IllegalStateException();
					value = 0;
				}
			} else
				value = 0;
			// write the value into bits lowBit..highBit of the packed entry
			int mask = maxValue << lowBit;
			// Bits outside the field are kept and the shifted value is masked, so it cannot spill
			// past highBit. For example, with lowBit 4, a masks entry of 15 and value 9, bits 4..7
			// are cleared and 144 is OR-ed in.
			BitTables.values[index] = (BitTables.values[index] & ~mask | value << lowBit & mask);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("bc.w(").append(')').toString());
		}
	}

	/**
	 * Same test as isFriendOrSelf: null gives false, the player's own name gives true, otherwise
	 * the result is friends.contains with lookupFlag.
	 */
	final boolean isIgnoredOrSelf(CharCaseUtil username, boolean lookupFlag) {
		if (null == username)
			return false;
		if (username.equals(Client.localPlayer.username))
			return true;
		if (this.friends.contains(username, lookupFlag, 1604421950))
			return true;
		return false;
	}

	/**
	 * The isFriendOrSelfCheck test under the name the scripts and the player list use: null is
	 * false, the player's own name true, otherwise whether friends holds the name.
	 */
	final boolean isFriend(CharCaseUtil username, boolean lookupFlag, int guard) {
		return this.isFriendOrSelfCheck(username, lookupFlag, guard);
	}
}
