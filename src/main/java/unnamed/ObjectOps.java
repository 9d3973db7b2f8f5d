/*
 * Script opcodes 1200 to 1299 and 2200 to 2299: the item and model setters of a widget (the
 * script widget below 2000, else the widget whose id is popped first; 2200 + n is 1200 + n):
 *   1200 item (pops an id, -1 for none, and a quantity); 1201 model (pops a model file id, -1 for
 *   none); 1202 model view (pops x angle, y angle and zoom); 1203 animation (pops a sequence id,
 *   -1 for none; it restarts from its first frame).
 * Each returns 1 when it recognised the opcode and 2 otherwise; a changed widget is redrawn.
 */
package unnamed;

public class ObjectOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, byte guard) {
		Widget widget = ScriptStack.targetWidget(opcode, useActive);
		if (opcode >= 2000) {
			opcode -= 1000;
		}
		if (opcode == 1200) {
			ScriptStack.intCount -= 74851290;
			widget.itemId = ScriptStack.intStack[ScriptStack.intCount * -1961233435] * -771286889;
			widget.itemQuantity = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 1] * -1825507629;
		} else if (opcode == 1201) {
			widget.modelType = 1 * 455143207;
			widget.modelId = ScriptStack.popInt() * 286168363;
		} else if (opcode == 1202) {
			ScriptStack.intCount -= -2035206713;
			int base = ScriptStack.intCount * -1961233435;
			widget.modelAngleX = ScriptStack.intStack[base] * -77066863;
			widget.modelAngleY = ScriptStack.intStack[base + 1] * 658286835;
			widget.modelZoom = ScriptStack.intStack[base + 2] * -605111269;
		} else if (opcode == 1203) {
			int animation = ScriptStack.popInt();
			if (animation != widget.animationId * 213546045) {
				widget.animationId = animation * -2022522091;
				widget.animationFrame = 0;
				widget.seqElapsed = 0;
			}
		} else {
			return 2;
		}
		Player.invalidateWidget(widget, 0);
		return 1;
	}
}
