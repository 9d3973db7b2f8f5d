/*
 * Part of the stand-in game server (this project lacks the real one): chat and the friend and
 * ignore lists. A chatMessage becomes the player's public chat, which the next player update
 * carries to every player who sees it (GameSession, block 0x40: the colour and effect, the kind
 * of chat by the player's rights, not auto-chat, and the text as the client sent it: its UTF-8
 * size and Huffman bytes). A privateMessage goes to the named player while online
 * (ServerPacket.privateMessage: the sender, then the text as sent); otherwise a game message
 * tells the sender the player is unavailable. Each player's friends and ignored names
 * (Belongings) change by addFriend, removeFriend, addIgnore and removeIgnore, each answered with
 * the whole list; a player gets both lists at login, and the friend list again when one of its
 * friends logs in or out (FriendList.decode's records: announced, no previous name, world 1
 * while online, else 0, rank 0, no world flags; the ignore list a name and "" each).
 */
package standin;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import unnamed.Constants;
import unnamed.ServerPacket;

final class Social {
	/** A client packet of chat or of the lists, with the body Constants' comments give; others are not for it. */
	static void act(World world, GameSession player, Constants type, ByteBuffer body) {
		if (type == Constants.chatMessage) {
			// chat type, colour, effect, then the text
			byte[] text = Arrays.copyOfRange(body.array(), 3, body.limit());
			Out block = new Out().writeShort((body.get(1) & 255) << 8 | body.get(2) & 255).writeSmart(player.username.equals("admin") ? 2 : 0);
			player.chat = block.writeByteSub(0).writeByte(text.length).writeBytes(text).toArray();
		} else if (type == Constants.privateMessage) {
			String name = GameSession.string(body);
			GameSession friend = online(world, name);
			if (friend == null) {
				player.message("Unable to send a message to " + name + ": player unavailable.");
			} else {
				send(friend, ServerPacket.privateMessage, new Out().writeString(player.username).writeBytes(Arrays.copyOfRange(body.array(), body.position(), body.limit())));
			}
		} else if (type == Constants.addFriend || type == Constants.removeFriend || type == Constants.addIgnore || type == Constants.removeIgnore) {
			String name = GameSession.string(body);
			boolean friends = type == Constants.addFriend || type == Constants.removeFriend;
			List<String> list = friends ? player.has.friends : player.has.ignores;
			list.removeIf(name::equalsIgnoreCase);
			if (type == Constants.addFriend || type == Constants.addIgnore) {
				list.add(name);
			}
			if (friends) {
				sendFriends(world, player);
			} else {
				sendIgnores(player);
			}
		}
	}

	/** Both lists to the player logging in, and the news to the players who have it as a friend. */
	static void login(World world, GameSession player) {
		sendFriends(world, player);
		sendIgnores(player);
		status(world, player);
	}

	/** After the player's login or logout: the friend list again to each player online who has it as a friend. */
	static void status(World world, GameSession player) {
		synchronized (world) {
			for (GameSession other : world.players) {
				if (other != null && other.has.friends.stream().anyMatch(player.username::equalsIgnoreCase)) {
					sendFriends(world, other);
				}
			}
		}
	}

	private static GameSession online(World world, String name) {
		for (GameSession player : world.players) {
			if (player != null && player.username.equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	private static void sendFriends(World world, GameSession player) {
		Out out = new Out();
		for (String name : player.has.friends) {
			out.writeByte(1).writeString(name).writeString("").writeShort(online(world, name) == null ? 0 : 1).writeByte(0).writeByte(0);
		}
		send(player, ServerPacket.friendList, out);
	}

	private static void sendIgnores(GameSession player) {
		Out out = new Out();
		for (String name : player.has.ignores) {
			out.writeString(name).writeString("");
		}
		send(player, ServerPacket.ignoreList, out);
	}

	private static void send(GameSession player, Constants type, Out body) {
		try {
			player.send(type, body);
		} catch (IOException e) {
			player.close();
		}
	}
}
