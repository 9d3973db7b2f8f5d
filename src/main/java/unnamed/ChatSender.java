/*
 * The chat box under the name the player update uses (see Chat).
 */
package unnamed;

public class ChatSender extends Chat {
}
