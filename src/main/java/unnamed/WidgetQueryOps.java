/*
 * Script opcodes 2700 to 2799: the item reads of 1700 to 1702 on a widget given by id. Each
 * opcode pops the widget id first, so 2703 to 2799 also consume it before returning 2.
 */
package unnamed;

public class WidgetQueryOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		Widget widget = MiscUtil.lookupEntry(ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435], (byte) -30);
		if (opcode == 2700) {
			ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.itemId * 679339815;
			return 1;
		}
		if (opcode == 2701) {
			if (widget.itemId * 679339815 != -1) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.itemQuantity * -103624357;
			else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
			return 1;
		}
		if (opcode == 2702) {
			ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.childIndex * 254280843;
			return 1;
		}
		return 2;
	}
}
