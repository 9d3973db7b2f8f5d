/*
 * A fixed set of mode instances held as static constants, each carrying a numeric string code; the
 * field names match those codes.
 */
package client;

public class ClientMode {

	static final ClientMode type7 = new ClientMode("7", "7");
	public static final ClientMode type12 = new ClientMode("12", "12");
	static final ClientMode type13 = new ClientMode("13", "13");
	static final ClientMode type3 = new ClientMode("3", "3");
	static final ClientMode type11 = new ClientMode("11", "11");
	static final ClientMode type14 = new ClientMode("14", "14");
	static final ClientMode type16 = new ClientMode("16", "16");
	static final ClientMode type15 = new ClientMode("15", "15");
	static final ClientMode type6 = new ClientMode("6", "6");
	static final ClientMode type9 = new ClientMode("9", "9");
	static final ClientMode type8 = new ClientMode("8", "8");
	static final ClientMode type5 = new ClientMode("5", "5");
	static final ClientMode type10 = new ClientMode("10", "10");
	static final ClientMode type2 = new ClientMode("2", "2");
	static final ClientMode type4 = new ClientMode("4", "4");
	public static final ClientMode type1 = new ClientMode("1", "1");

	/**
	 * Set from the constructor's second argument; the first argument is not stored anywhere.
	 */
	public final String code;
	
	/**
	 * Every constant here passes the same string twice, so which argument is kept makes no
	 * difference to them.
	 */
	ClientMode(String code, String code2) {
		this.code = code2;
	}

}
