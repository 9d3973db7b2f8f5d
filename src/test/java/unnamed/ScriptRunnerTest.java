package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScriptRunnerTest {

	// A script made of opcodes and operands (a String operand for PUSH_STRING).
	static Script script(Object... code) {
		Script script = new Script();
		int count = code.length / 2;
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int i = 0; i < count; i++) {
			script.opcodes[i] = (Integer) code[2 * i];
			if (code[2 * i + 1] instanceof String) script.stringOperands[i] = (String) code[2 * i + 1];
			else script.intOperands[i] = (Integer) code[2 * i + 1];
		}
		return script;
	}

	static CommandHandler event(int scriptId, Widget widget) {
		CommandHandler event = new CommandHandler();
		event.arguments = new Object[] {scriptId};
		event.menuA = widget;
		return event;
	}

	@Test
	void runsAnEventScriptThroughTheOpcodeDispatcher() {
		Widget widget = new Widget();
		widget.scrollX = 5 * -116776987;
		// Action 7 is set through the 1300 handler, scrollX is read through the inline 1600 one,
		// the equal branch skips the 99, and 42 is left on the stack.
		ScriptData.cache.put(script(
				NumericOps.PUSH_INT, 7, NumericOps.PUSH_STRING, "Open", 1300, 0, 1600, 0,
				NumericOps.PUSH_INT, 5, NumericOps.BRANCH_EQUAL, 1, NumericOps.PUSH_INT, 99,
				NumericOps.PUSH_INT, 42, NumericOps.RETURN, 0), 9001);
		ConfigFlags.configure(event(9001, widget), 500000, 0);
		assertEquals("Open", widget.actions[6]);
		assertEquals(1, ScriptStack.intCount * -1961233435);
		assertEquals(42, ScriptStack.intStack[0]);
	}

	@Test
	void stopsScriptsAtTheLimitOrAnUnknownOpcode() {
		// An endless push-and-jump loop ends after exactly 1000 instructions: 500 pushes.
		ScriptData.cache.put(script(NumericOps.PUSH_INT, 1, NumericOps.JUMP, -2), 9002);
		ConfigFlags.configure(event(9002, new Widget()), 1000, 0);
		assertEquals(500, ScriptStack.intCount * -1961233435);
		// Opcode 1615 is not recognised: the script ends there.
		ScriptData.cache.put(script(NumericOps.PUSH_INT, 3, 1615, 0, NumericOps.PUSH_INT, 4, NumericOps.RETURN, 0), 9003);
		ConfigFlags.configure(event(9003, new Widget()), 1000, 0);
		assertEquals(1, ScriptStack.intCount * -1961233435);
		assertEquals(3, ScriptStack.intStack[0]);
	}

	@Test
	void anInventorySlotOutOfRangeReadsAsNoQuantity() {
		// op 3302 with a slot past the end of a filled inventory pushes 0, as for a missing one
		SlotTable.setSlot(7, 0, 995, 25);
		ScriptData.cache.put(script(NumericOps.PUSH_INT, 7, NumericOps.PUSH_INT, 99, 3302, 0, NumericOps.PUSH_INT, 7, NumericOps.PUSH_INT, 0, 3302, 0, NumericOps.RETURN, 0), 9004);
		ConfigFlags.configure(event(9004, new Widget()), 1000, 0);
		assertEquals(2, ScriptStack.intCount * -1961233435);
		assertEquals(0, ScriptStack.intStack[0]);
		assertEquals(25, ScriptStack.intStack[1]);
	}
}
