/*
 * Runs a queued script event: the script named by the first of its arguments, started with the
 * other arguments, for at most limit instructions. An int argument of one of the EVENT_ values
 * stands for that property of the event, and the string "event_opbase" for the widget's opBase.
 * The event's widget becomes the script widget (TextureLookup.scriptWidget) and its second widget
 * the active one (WidgetCache.activeWidget). An instruction whose operand is 1 acts on the active
 * widget. A script that fails, runs an unknown opcode or passes the limit is stopped.
 */
package unnamed;

public class ConfigFlags {
	static final int EVENT_MOUSE_X = Integer.MIN_VALUE + 1;
	static final int EVENT_MOUSE_Y = Integer.MIN_VALUE + 2;
	static final int EVENT_WIDGET_ID = Integer.MIN_VALUE + 3;
	static final int EVENT_CHILD_INDEX = Integer.MIN_VALUE + 4;
	static final int EVENT_KEY_CODE = Integer.MIN_VALUE + 5;
	static final int EVENT_KEY_CHAR = Integer.MIN_VALUE + 6;

	static void configure(CommandHandler event, int limit, int guard) {
		Object[] arguments = event.arguments;
		if (arguments == null || arguments.length == 0) {
			return;
		}
		Script script = Script.get(((Integer) arguments[0]).intValue());
		if (script == null) {
			return;
		}
		ScriptStack.intCount = 0;
		ScriptCounters.stringCount = 0;
		for (int index = 1; index < arguments.length; index++) {
			Object argument = arguments[index];
			if (argument instanceof Integer) {
				int value = ((Integer) argument).intValue();
				if (value == EVENT_MOUSE_X) value = event.mouseX * -1049191845;
				else if (value == EVENT_MOUSE_Y) value = event.mouseY * 1598662979;
				else if (value == EVENT_WIDGET_ID) value = event.menuA == null ? -1 : event.menuA.id * 231011067;
				else if (value == EVENT_CHILD_INDEX) value = event.menuA == null ? -1 : event.menuA.childIndex * 254280843;
				else if (value == EVENT_KEY_CODE) value = event.keyCode * -1181936113;
				else if (value == EVENT_KEY_CHAR) value = event.keyChar * 1478440877;
				ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = value;
			} else {
				String value = (String) argument;
				if ("event_opbase".equals(value)) value = event.menuA == null ? "" : event.menuA.opBase;
				ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = value;
			}
		}
		TextureLookup.scriptWidget = event.menuA;
		WidgetCache.activeWidget = event.menuB;
		ScriptContext context = new ScriptContext(event);
		context.enter(script);
		try {
			for (int steps = 0; !context.finished; steps++) {
				if (steps >= limit) {
					return;
				}
				context.pc++;
				int opcode = context.script.opcodes[context.pc];
				if (ScriptUtil.runOpcode(opcode, context, context.script.intOperands[context.pc] == 1, (byte) 0) == 2) {
					return;
				}
			}
		} catch (RuntimeException e) {
			return;
		}
	}
}
