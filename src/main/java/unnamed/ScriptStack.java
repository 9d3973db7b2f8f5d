/*
 * The operand stacks of the client-script interpreter: one of ints and one of strings. intCount is
 * the number of ints on the stack, stored times -2110058003 (read it times -1961233435); a push is
 * intStack[(intCount -= 2110058003) * -1961233435 - 1] = v and a pop reads intStack[(intCount -=
 * -2110058003) * -1961233435]. The string count is ScriptCounters.stringCount.
 */
package unnamed;

public class ScriptStack {
	static int[] intStack = new int[1000];
	static String[] stringStack = new String[1000];
	static int intCount = 0;

	static int popInt() {
		return intStack[(intCount -= -2110058003) * -1961233435];
	}

	static String popString() {
		return stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
	}

	static void pushInt(int value) {
		intStack[(intCount -= 2110058003) * -1961233435 - 1] = value;
	}

	static void pushString(String value) {
		stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = value;
	}

	/**
	 * The widget a widget opcode acts on: below 2000 the script widget, or the active one when
	 * useActive is set; from 2000 on the widget whose id is popped.
	 */
	static Widget targetWidget(int opcode, boolean useActive) {
		if (opcode >= 2000) {
			return MiscUtil.lookupEntry(popInt(), (byte) -30);
		}
		return useActive ? WidgetCache.activeWidget : TextureLookup.scriptWidget;
	}
}
