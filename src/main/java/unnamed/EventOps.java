/*
 * Script opcodes 2800 to 2899: the text reads of 1800 to 1802 (StringOps.readText) on the widget
 * whose id is popped first.
 */
package unnamed;

public class EventOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		Widget widget = ScriptStack.targetWidget(opcode, useActive);
		return StringOps.readText(opcode, widget);
	}
}
