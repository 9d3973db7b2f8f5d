/*
 * The game state as the client package reads it. The connection is the engine's own object
 * (Client.connection), not a copy.
 */
package client;

import unnamed.Client;
import unnamed.ServerConnection;

public class GameClient {
	public static ServerConnection connection = Client.connection;
}
