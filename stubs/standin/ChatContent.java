/*
 * Part of the stand-in game server (this project lacks the real one): the chat box's and the
 * friends and ignore panels' lines of its cache (InterfaceContent places them) and the client
 * scripts (archive 12, unnamed.Script) that fill them, each from a handler the client runs when
 * its store changes (unnamed.Widget's extended format):
 *   SCRIPT_CHAT (onChatTransmit) finds the newest message (the highest id of the newest of each
 *   chat type, ops 5017 and 5003), then goes back from it through all types (5019, reading each
 *   with 5004) for at most CHAT_LINES messages, joined newest last with <br>: the text, after
 *   "name: " for public chat and auto-chat (types 1, 2, 90, 91), after "From name: " for a
 *   private message (3).
 *   SCRIPT_FRIENDS (onFriendTransmit) lists the friends (3600, 3601) each with Online or Offline
 *   by its world (3602), SCRIPT_IGNORE (onIgnoreTransmit) the ignored names (3621, 3622).
 * The panels' buttons that open the chat box's prompts have the content types of unnamed.ChatBox.
 */
package standin;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

final class ChatContent {
	private static final int SCRIPTS = 12;
	static final int SCRIPT_CHAT = 20;
	static final int SCRIPT_FRIENDS = 21;
	static final int SCRIPT_IGNORE = 22;
	/** The handlers' numbers in the widget format's order. */
	static final int ON_CHAT = 12;
	static final int ON_FRIEND = 14;
	static final int ON_IGNORE = 18;
	/** The content types of the prompt buttons. */
	static final int ADD_FRIEND = 1500;
	static final int DELETE_FRIEND = 1501;
	static final int ADD_IGNORE = 1502;
	static final int DELETE_IGNORE = 1503;
	static final int MESSAGE = 1504;
	private static final int CHAT_LINES = 8;
	/** Every chat type (unnamed.Chat). */
	private static final int[] CHAT_TYPES = {0, 1, 2, 3, 4, 5, 30, 90, 91, 99};

	/** Opcodes: unnamed.NumericOps, StringOps (1000), ScriptUtil (3600s, 4000), MapRegion (5000s). */
	private static final int PUSH_INT = 0;
	private static final int PUSH_STRING = 1;
	private static final int JUMP = 2;
	private static final int IF_EQUAL = 3;
	private static final int IF_LESS = 5;
	private static final int IF_GREATER = 6;
	private static final int IF_LESS_EQUAL = 7;
	private static final int IF_GREATER_EQUAL = 8;
	private static final int LOAD_INT = 9;
	private static final int STORE_INT = 10;
	private static final int LOAD_STRING = 11;
	private static final int STORE_STRING = 12;
	private static final int POP_INT = 13;
	private static final int POP_STRING = 14;
	private static final int RETURN = 16;
	private static final int JOIN = 19;
	private static final int SET_TEXT = 1000;
	private static final int FRIEND_COUNT = 3600;
	private static final int FRIEND_NAME = 3601;
	private static final int FRIEND_WORLD = 3602;
	private static final int IGNORE_COUNT = 3621;
	private static final int IGNORE_NAME = 3622;
	private static final int ADD = 4000;
	private static final int CHAT_GET = 5003;
	private static final int CHAT_BY_ID = 5004;
	private static final int CHAT_COUNT = 5017;
	private static final int CHAT_PREVIOUS = 5019;

	static void build(CacheBuilder cache) {
		// int locals: the message's id, an id, the lines so far, the type; strings: the lines, the text, the name
		Code chat = new Code().op(PUSH_INT, -1).op(STORE_INT, 0);
		for (int type : CHAT_TYPES) {
			chat.op(PUSH_INT, type).op(CHAT_COUNT, 0).op(PUSH_INT, 0).to(IF_LESS_EQUAL, 10 + type);
			chat.op(PUSH_INT, type).op(PUSH_INT, 0).op(CHAT_GET, 0).op(POP_INT, 0).op(POP_INT, 0).op(STORE_INT, 1);
			chat.op(POP_STRING, 0).op(POP_STRING, 0).op(POP_STRING, 0);
			chat.op(LOAD_INT, 1).op(LOAD_INT, 0).to(IF_LESS_EQUAL, 10 + type).op(LOAD_INT, 1).op(STORE_INT, 0).label(10 + type);
		}
		chat.push("").op(STORE_STRING, 0).label(1).op(LOAD_INT, 0).op(PUSH_INT, -1).to(IF_EQUAL, 2);
		chat.op(LOAD_INT, 2).op(PUSH_INT, CHAT_LINES).to(IF_GREATER_EQUAL, 2);
		chat.op(LOAD_INT, 0).op(CHAT_BY_ID, 0).op(POP_INT, 0).op(POP_INT, 0).op(STORE_INT, 3);
		chat.op(STORE_STRING, 1).op(POP_STRING, 0).op(STORE_STRING, 2);
		chat.op(LOAD_INT, 3).op(PUSH_INT, 3).to(IF_EQUAL, 5).op(LOAD_INT, 3).op(PUSH_INT, 0).to(IF_EQUAL, 3);
		chat.op(LOAD_INT, 3).op(PUSH_INT, 4).to(IF_LESS, 4).op(LOAD_INT, 3).op(PUSH_INT, 90).to(IF_LESS, 3);
		chat.op(LOAD_INT, 3).op(PUSH_INT, 92).to(IF_LESS, 4);
		chat.label(3).op(LOAD_STRING, 1).to(JUMP, 6);
		chat.label(4).op(LOAD_STRING, 2).push(": ").op(LOAD_STRING, 1).op(JOIN, 3).to(JUMP, 6);
		chat.label(5).push("From ").op(LOAD_STRING, 2).push(": ").op(LOAD_STRING, 1).op(JOIN, 4);
		chat.label(6).op(LOAD_INT, 2).op(PUSH_INT, 0).to(IF_EQUAL, 7).push("<br>").op(LOAD_STRING, 0).op(JOIN, 3);
		chat.label(7).op(STORE_STRING, 0).op(LOAD_INT, 2).op(PUSH_INT, 1).op(ADD, 0).op(STORE_INT, 2);
		chat.op(LOAD_INT, 0).op(CHAT_PREVIOUS, 0).op(STORE_INT, 0).to(JUMP, 1);
		chat.label(2).op(LOAD_STRING, 0).op(SET_TEXT, 0).op(RETURN, 0);
		cache.file(SCRIPTS, SCRIPT_CHAT, 0, chat.done(4, 3));

		// int locals: the count, the index; string: the lines
		Code friends = new Code().push("").op(STORE_STRING, 0).op(FRIEND_COUNT, 0).op(STORE_INT, 0);
		friends.label(1).op(LOAD_INT, 1).op(LOAD_INT, 0).to(IF_GREATER_EQUAL, 2);
		friends.op(LOAD_STRING, 0).op(LOAD_INT, 1).op(FRIEND_NAME, 0).op(POP_STRING, 0);
		friends.op(LOAD_INT, 1).op(FRIEND_WORLD, 0).op(PUSH_INT, 0).to(IF_GREATER, 3);
		friends.push(" <col=ff3030>Offline</col><br>").to(JUMP, 4).label(3).push(" <col=30ff30>Online</col><br>");
		friends.label(4).op(JOIN, 3).op(STORE_STRING, 0).op(LOAD_INT, 1).op(PUSH_INT, 1).op(ADD, 0).op(STORE_INT, 1).to(JUMP, 1);
		friends.label(2).op(LOAD_STRING, 0).op(SET_TEXT, 0).op(RETURN, 0);
		cache.file(SCRIPTS, SCRIPT_FRIENDS, 0, friends.done(2, 1));

		Code ignores = new Code().push("").op(STORE_STRING, 0).op(IGNORE_COUNT, 0).op(STORE_INT, 0);
		ignores.label(1).op(LOAD_INT, 1).op(LOAD_INT, 0).to(IF_GREATER_EQUAL, 2);
		ignores.op(LOAD_STRING, 0).op(LOAD_INT, 1).op(IGNORE_NAME, 0).op(POP_STRING, 0).push("<br>").op(JOIN, 3).op(STORE_STRING, 0);
		ignores.op(LOAD_INT, 1).op(PUSH_INT, 1).op(ADD, 0).op(STORE_INT, 1).to(JUMP, 1);
		ignores.label(2).op(LOAD_STRING, 0).op(SET_TEXT, 0).op(RETURN, 0);
		cache.file(SCRIPTS, SCRIPT_IGNORE, 0, ignores.done(2, 1));
	}

	/**
	 * Lines of text (an extended widget of type 4) in the parent file, at the top of their box or
	 * at its foot (bottom), that the handler (its number) fills by running the script.
	 */
	static byte[] lines(int x, int y, int width, int height, int parent, int color, boolean bottom, int handler, int script) {
		Out out = new Out().writeByte(255).writeByte(4).writeShort(0).writeShort(x).writeShort(y).writeShort(width).writeShort(height).writeShort(parent)
				.writeByte(0).writeShort(Ids.FONT_REGULAR).writeString("").writeByte(14).writeByte(0).writeByte(bottom ? 2 : 0).writeByte(bottom ? 0 : 1)
				.writeInt(color).writeInt(0).writeString("").writeByte(0);
		for (int number = 0; number < 19; ++number) {
			out.writeByte(number == handler ? 1 : 0);
			if (number == handler) {
				out.writeByte(0).writeInt(script);
			}
		}
		// no var, inventory or stat triggers
		return out.writeBytes(new byte[3]).toArray();
	}

	/** A script's instructions; a jump's operand is set, when the script is done, to reach its label. */
	private static final class Code {
		final Out out = new Out();
		int count;
		final int[] labels = new int[128];
		/** Each jump's operand's place in out, its instruction and its label. */
		final List<int[]> jumps = new ArrayList<>();

		Code op(int opcode, int operand) {
			out.writeShort(opcode).writeInt(operand);
			++count;
			return this;
		}

		Code push(String text) {
			out.writeShort(PUSH_STRING).writeString(text);
			++count;
			return this;
		}

		Code to(int opcode, int label) {
			jumps.add(new int[] {out.size + 2, count, label});
			return op(opcode, 0);
		}

		Code label(int label) {
			labels[label] = count;
			return this;
		}

		/** The script with its int and string locals and no arguments. */
		byte[] done(int ints, int strings) {
			for (int[] jump : jumps) {
				// the distance from the instruction after the jump
				ByteBuffer.wrap(out.data).putInt(jump[0], labels[jump[2]] - jump[1] - 1);
			}
			return new Out().writeShort(count).writeBytes(out.toArray()).writeShort(ints).writeShort(strings).writeShort(0).writeShort(0).toArray();
		}
	}
}
