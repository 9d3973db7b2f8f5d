/*
 * The chat box's input line. tick takes the keys typed in game (characters 32 to 126, 85
 * Backspace, 84 Enter) and draw shows the line under the chat lines, at the foot of the chat box
 * of the fixed frame (0, 342, 519 by 140; the lines are the server's interface). Enter sends it:
 * "::" and a command through CommandHandler.execute (the client's own commands run, and every one
 * goes to the server), anything else as public chat through script op 5008 (type 0; its colour
 * and effect prefixes stripped). A type-1 button of content type ADD_FRIEND to MESSAGE opens a
 * prompt instead: the line asks for a name, and Enter adds or deletes the friend or the ignored
 * name as script ops 3605 to 3608 do (FriendManager), or for MESSAGE asks for the text and sends
 * it to that friend through op 5009. It also reads the server's private messages (chat type
 * PRIVATE, dropped when the sender is ignored) and ignore lists (ServerPacket).
 */
package unnamed;

public class ChatBox {
	static final int ADD_FRIEND = 1500;
	static final int DELETE_FRIEND = 1501;
	static final int ADD_IGNORE = 1502;
	static final int DELETE_IGNORE = 1503;
	static final int MESSAGE = 1504;
	/** The second question of MESSAGE: the text. */
	static final int MESSAGE_TEXT = 1505;
	static final String[] QUESTIONS = {"Enter name of friend to add", "Enter name of friend to delete", "Enter name to add to ignore list",
			"Enter name to delete from ignore list", "Enter name of friend to message", "Enter message to send to "};
	static final int PRIVATE = 3;

	static String line = "";
	/** The open prompt (a content type above), 0 for none, and the friend a message goes to. */
	static int prompt;
	static String recipient;

	static void open(int contentType) {
		if (contentType >= ADD_FRIEND && contentType <= MESSAGE) {
			prompt = contentType;
			line = "";
		}
	}

	/** The keys typed this cycle, then the friends' login and logout notices that are due. */
	static void tick() {
		for (int index = 0; index < Client.keyEventCount * -1015108907; ++index) {
			char typed = (char) Client.keyChars[index];
			if (Client.keyCodes[index] == 84) {
				enter();
			} else if (Client.keyCodes[index] == 85) {
				line = line.substring(0, Math.max(0, line.length() - 1));
			} else if (typed >= 32 && typed <= 126 && line.length() < 80) {
				line += typed;
			}
		}
		TextTable.friendSystem.expireFriendsTick();
	}

	static void enter() {
		String text = line;
		int asked = prompt;
		FriendManager friends = TextTable.friendSystem;
		line = "";
		prompt = 0;
		if (text.length() == 0) {
			return;
		}
		if (asked == 0 && text.startsWith("::")) {
			CommandHandler.execute(text.substring(2), (byte) 54);
		} else if (asked == 0) {
			ScriptStack.pushString(text);
			ScriptStack.pushInt(0);
			MapRegion.runScript(5008, null, false, -1981801988);
		} else if (asked == ADD_FRIEND) {
			friends.addFriend(text, (byte) 25);
		} else if (asked == DELETE_FRIEND) {
			friends.renameFriend(text, 0);
		} else if (asked == ADD_IGNORE) {
			friends.removeFriend(text, (byte) 1);
		} else if (asked == DELETE_IGNORE) {
			friends.updateFriendNote(text, 0);
		} else if (asked == MESSAGE) {
			recipient = text;
			prompt = MESSAGE_TEXT;
		} else {
			ScriptStack.pushString(recipient);
			ScriptStack.pushString(text);
			MapRegion.runScript(5009, null, false, -1981801988);
		}
	}

	static void draw() {
		String asked = prompt == 0 ? LoginScreen.username : prompt == MESSAGE_TEXT ? QUESTIONS[5] + recipient : QUESTIONS[prompt - ADD_FRIEND];
		Fonts.regular.draw(asked + ": " + line + "*", Options.rootX + 8, Options.rootY + 474, 0x000080, -1);
	}

	/** The sender's name, then the text as the player update's chat block carries it. */
	static void readPrivateMessage(ByteBuffer buffer) {
		String sender = buffer.readString(0);
		byte[] bytes = new byte[Math.min(32767, buffer.readUnsignedShort(0))];
		Decompressor.instance.decompress(buffer.payload, buffer.offset * 1093285509, bytes, 0, bytes.length, 0);
		if (!TextTable.friendSystem.ignores.contains(new EntryLookup(sender, ObjectSlot.loader), 0)) {
			String text = TextFilter.filter(TextUtil.capitalizeSentences(Utf8Decoder.decode(bytes, 0, bytes.length, 0), (byte) 1));
			Chat.addMessage(PRIVATE, sender, text, (byte) 0);
		}
	}

	/** The whole ignore list, each name and previous name ("" for none), to the packet's end. */
	static void readIgnoreList(ByteBuffer buffer, int size) {
		FriendManager friends = TextTable.friendSystem;
		friends.ignores.clear(0);
		while (buffer.offset * 1093285509 < size) {
			EntryLookup name = new EntryLookup(buffer.readString(0), friends.loader);
			String previous = buffer.readString(0);
			friends.ignores.add(name, previous.length() == 0 ? null : new EntryLookup(previous, friends.loader));
		}
		IgnoreListRefresher.refresh(0);
	}

	/** One cycle of the actor's overhead text, which goes when its cycles run out. */
	static void countDown(MovingEntity actor) {
		if (actor.overheadTextCycle * 87062957 > 0 && (actor.overheadTextCycle -= 1471762981) * 87062957 == 0) {
			actor.overheadText = null;
		}
	}
}
