/*
 * Script opcodes 1100 to 1199 and 2100 to 2199: the layout and look setters of a widget (the
 * script widget below 2000, else the widget whose id is popped first; 2100 + n is 1100 + n):
 *   1100 position (pops x, y); 1101 size (pops width, height); 1102 hidden (pops an int, 1 for
 *   hidden); 1103 scroll position (pops x, y, each kept between 0 and the scroll size less the
 *   widget size); 1104 scroll size (pops width, height); 1105 colour (pops an rgb); 1106 filled
 *   (pops an int, 1 for filled); 1107 transparency (pops 0 to 255); 1108 line width (pops an int);
 *   1109 sprite (pops an id, -1 for none); 1110 sprite angle (pops an int); 1111 sprite tiling
 *   (pops an int, 1 for tiled).
 * Each returns 1 when it recognised the opcode and 2 otherwise; a changed widget is redrawn. The
 * class also tests decimal number strings.
 */
package unnamed;

public class ArrayOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		Widget widget = ScriptStack.targetWidget(opcode, useActive);
		if (opcode >= 2000) {
			opcode -= 1000;
		}
		if (opcode == 1100 || opcode == 1101 || opcode == 1103 || opcode == 1104) {
			ScriptStack.intCount -= 74851290;
			int first = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
			int second = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 1];
			if (opcode == 1100) {
				widget.relativeX = first * -1747594099;
				widget.relativeY = second * 254960843;
			} else if (opcode == 1101) {
				widget.width = first * -377938373;
				widget.height = second * 84798839;
			} else if (opcode == 1103) {
				int maxX = Math.max(0, widget.scrollWidth * 1861756091 - widget.width * -454161677);
				int maxY = Math.max(0, widget.scrollHeight * 1343437837 - widget.height * -2010186681);
				widget.scrollX = Math.max(0, Math.min(first, maxX)) * -116776987;
				widget.scrollY = Math.max(0, Math.min(second, maxY)) * -1585548687;
			} else {
				widget.scrollWidth = first * 249462899;
				widget.scrollHeight = second * -2079755579;
			}
		} else if (opcode == 1102) {
			widget.hidden = ScriptStack.popInt() == 1;
		} else if (opcode == 1105) {
			widget.color = ScriptStack.popInt() * -768094483;
		} else if (opcode == 1106) {
			widget.filled = ScriptStack.popInt() == 1;
		} else if (opcode == 1107) {
			widget.transparency = ScriptStack.popInt() * -1648125141;
		} else if (opcode == 1108) {
			widget.lineWidth = ScriptStack.popInt() * 2037955275;
		} else if (opcode == 1109) {
			widget.spriteId = ScriptStack.popInt() * 1223309099;
		} else if (opcode == 1110) {
			widget.spriteAngle = ScriptStack.popInt() * 78734831;
		} else if (opcode == 1111) {
			widget.spriteTiling = ScriptStack.popInt() == 1;
		} else {
			return 2;
		}
		Player.invalidateWidget(widget, 0);
		return 1;
	}

	/**
	 * True for an optional sign followed by decimal digits whose value fits an int: "250" and "-7"
	 * pass; "", "+", "12a" and "99999999999" fail.
	 */
	static boolean isNumeric(String text, byte guard) {
		try {
			Integer.parseInt(text, 10);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
