/*
 * Script opcodes 1400 to 1499 and 2400 to 2499: set one event handler of a widget (the script
 * widget below 2000, else the widget whose id is popped first; 2400 + n is 1400 + n). Opcode
 * 1400 + k sets handler k of: onClick, onHold, onRelease, onMouseOver, onMouseLeave,
 * onVarTransmit, onInvTransmit, onStatTransmit, onTimer, onMouseRepeat, onClickRepeat, onScroll,
 * onChatTransmit, onKey, onFriendTransmit, onClanTransmit, onMiscTransmit, onStockTransmit,
 * onIgnoreTransmit. It pops a signature string (one letter per argument: 's' a string, any other
 * an int), the arguments it names (first-pushed first) and the script id; script id -1 removes
 * the handler. The trigger lists of the transmit handlers stay as the widget was decoded.
 * Each returns 1 when it recognised the opcode and 2 otherwise.
 */
package unnamed;

public class HostOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		Widget widget = ScriptStack.targetWidget(opcode, useActive);
		if (opcode >= 2000) {
			opcode -= 1000;
		}
		int handler = opcode - 1400;
		if (handler < 0 || handler > 18) {
			return 2;
		}
		String signature = ScriptStack.popString();
		Object[] arguments = new Object[signature.length() + 1];
		for (int index = signature.length(); index >= 1; index--) {
			if (signature.charAt(index - 1) == 's') {
				arguments[index] = ScriptStack.popString();
			} else {
				arguments[index] = Integer.valueOf(ScriptStack.popInt());
			}
		}
		int scriptId = ScriptStack.popInt();
		arguments[0] = Integer.valueOf(scriptId);
		if (scriptId == -1) {
			arguments = null;
		}
		if (handler == 0) widget.onClick = arguments;
		else if (handler == 1) widget.onHold = arguments;
		else if (handler == 2) widget.onRelease = arguments;
		else if (handler == 3) widget.onMouseOver = arguments;
		else if (handler == 4) widget.onMouseLeave = arguments;
		else if (handler == 5) widget.onVarTransmit = arguments;
		else if (handler == 6) widget.onInvTransmit = arguments;
		else if (handler == 7) widget.onStatTransmit = arguments;
		else if (handler == 8) widget.onTimer = arguments;
		else if (handler == 9) widget.onMouseRepeat = arguments;
		else if (handler == 10) widget.onClickRepeat = arguments;
		else if (handler == 11) widget.onScroll = arguments;
		else if (handler == 12) widget.onChatTransmit = arguments;
		else if (handler == 13) widget.onKey = arguments;
		else if (handler == 14) widget.onFriendTransmit = arguments;
		else if (handler == 15) widget.onClanTransmit = arguments;
		else if (handler == 16) widget.onMiscTransmit = arguments;
		else if (handler == 17) widget.onStockTransmit = arguments;
		else widget.onIgnoreTransmit = arguments;
		widget.hasListeners = true;
		return 1;
	}
}
