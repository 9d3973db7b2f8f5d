/*
 * Script opcodes 1000 to 1099 and 2000 to 2099 (runOpcode): the text setters of a widget (the
 * script widget below 2000, else the widget whose id is popped first; 2000 + n is 1000 + n):
 *   1000 text (pops a string); 1001 font id (pops an int); 1002 text layout (pops x alignment,
 *   y alignment and line height); 1003 shadow (pops an int, 1 for on); 1004 tooltip (pops a
 *   string).
 * Opcodes 1800 to 1899 (runSecondaryOpcode) read the script widget's texts: 1800 pops an action
 * index (0 to 9) and pushes that action or "", 1801 pushes opBase and 1802 targetText.
 * Each handler returns 1 when it recognised the opcode and 2 otherwise; a changed widget is
 * redrawn.
 */
package unnamed;

public class StringOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, byte guard) {
		Widget widget = ScriptStack.targetWidget(opcode, useActive);
		if (opcode >= 2000) {
			opcode -= 1000;
		}
		if (opcode == 1000) {
			widget.text = ScriptStack.popString();
		} else if (opcode == 1001) {
			widget.fontId = ScriptStack.popInt();
		} else if (opcode == 1002) {
			ScriptStack.intCount -= -2035206713;
			int base = ScriptStack.intCount * -1961233435;
			widget.textXAlignment = ScriptStack.intStack[base] * -1598844743;
			widget.textYAlignment = ScriptStack.intStack[base + 1] * 1616354357;
			widget.textLineHeight = ScriptStack.intStack[base + 2] * -898451883;
		} else if (opcode == 1003) {
			widget.textShadowed = ScriptStack.popInt() == 1;
		} else if (opcode == 1004) {
			widget.tooltip = ScriptStack.popString();
		} else {
			return 2;
		}
		Player.invalidateWidget(widget, 0);
		return 1;
	}

	static int runSecondaryOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return readText(opcode, useActive ? WidgetCache.activeWidget : TextureLookup.scriptWidget);
	}

	/**
	 * The text reads of 1800 to 1802 (EventOps runs them as 2800 to 2802 on a popped widget).
	 */
	static int readText(int opcode, Widget widget) {
		if (opcode % 1000 == 800) {
			int index = ScriptStack.popInt();
			String action = widget.actions != null && index >= 0 && index < widget.actions.length ? widget.actions[index] : null;
			ScriptStack.pushString(action == null ? "" : action);
			return 1;
		}
		if (opcode % 1000 == 801) {
			ScriptStack.pushString(widget.opBase);
			return 1;
		}
		if (opcode % 1000 == 802) {
			ScriptStack.pushString(widget.targetText);
			return 1;
		}
		return 2;
	}
}
