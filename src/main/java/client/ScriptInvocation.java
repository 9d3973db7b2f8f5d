/*
 * Runs a text command queued by a plugin, the same way the chat script command does.
 */
package client;

import unnamed.CommandHandler;

public class ScriptInvocation {

	static void runCommand(String command, byte guard) {
		CommandHandler.execute(command, guard);
	}
}
