/*
 * The engine's options holder, under the name the sidebar and the HUD sync use
 * (unnamed.Settings).
 */
package client;

import unnamed.Settings;

public class ClientOptionsHolder extends Settings {
}
