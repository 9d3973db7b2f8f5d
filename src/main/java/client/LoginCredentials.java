/*
 * The login screen's state, as the HUD sync reads the username typed at login
 * (unnamed.LoginScreen).
 */
package client;

import unnamed.LoginScreen;

public class LoginCredentials extends LoginScreen {
}
