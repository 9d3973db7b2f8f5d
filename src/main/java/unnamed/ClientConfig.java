/*
 * The login screen's state under the name the title release and the display name use
 * (LoginScreen).
 */
package unnamed;

public class ClientConfig extends LoginScreen {
}
