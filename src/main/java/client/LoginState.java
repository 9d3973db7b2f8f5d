/*
 * Three field-less instances told apart only by identity, plus state count and retry limit
 * constants.
 */
package client;

public class LoginState {

	public static final LoginState stateIdle = new LoginState();
	public static final LoginState stateActive = new LoginState();
	public static final LoginState stateDone = new LoginState();
	static final int stateCount = 3;
	static final int retryLimit = 100;

}
