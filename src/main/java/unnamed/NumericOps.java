/*
 * The core instructions of the client-script interpreter (opcodes 0 to 999), which work on the
 * running frame: constants, jumps and branches (the operand is the distance from the next
 * instruction), locals, player vars, calls and returns, and string joins. Each handler returns 1
 * when it recognised the opcode and 2 otherwise.
 */
package unnamed;

/**
 * Operands come from the running script's intOperands and stringOperands at context.pc, and values
 * live on two shared stacks: ints in ScriptStack.intStack, counted by ScriptStack.intCount, and
 * strings in ScriptStack.stringStack, counted by ScriptCounters.stringCount. Both counts are
 * stored encoded, so every access multiplies the count out before it indexes. A push moves the
 * count one way and writes the slot just below the new top. A pop moves it the opposite way and
 * reads the slot at the new count.
 */
public class NumericOps {
	static final int PUSH_INT = 0;
	static final int PUSH_STRING = 1;
	static final int JUMP = 2;
	static final int BRANCH_EQUAL = 3;
	static final int BRANCH_NOT_EQUAL = 4;
	static final int BRANCH_LESS = 5;
	static final int BRANCH_GREATER = 6;
	static final int BRANCH_LESS_EQUAL = 7;
	static final int BRANCH_GREATER_EQUAL = 8;
	static final int LOAD_INT = 9;
	static final int STORE_INT = 10;
	static final int LOAD_STRING = 11;
	static final int STORE_STRING = 12;
	static final int POP_INT = 13;
	static final int POP_STRING = 14;
	static final int CALL = 15;
	static final int RETURN = 16;
	static final int GET_VAR = 17;
	static final int SET_VAR = 18;
	static final int JOIN = 19;

	/**
	 * useActive and guard are not read. The result 2 means no branch matched, and the stacks and
	 * pc are left untouched.
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		// This is read for every opcode, so context.pc must index a slot of intOperands even for
		// opcodes that use a string operand or none.
		int operand = context.script.intOperands[context.pc];
		if (opcode == PUSH_INT) {
			ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = operand;
			return 1;
		}
		if (opcode == PUSH_STRING) {
			ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = context.script.stringOperands[context.pc];
			return 1;
		}
		if (opcode == JUMP) {
			context.pc += operand;
			return 1;
		}
		if (opcode >= BRANCH_EQUAL && opcode <= BRANCH_GREATER_EQUAL) {
			// Subtracting 74851290 is twice the pop step, wrapped to 32 bits, so two entries come
			// off at once. first is the deeper, earlier-pushed value and second the top. With 3
			// then 5 pushed, BRANCH_LESS is taken.
			ScriptStack.intCount -= 74851290;
			int first = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
			int second = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 1];
			boolean taken;
			if (opcode == BRANCH_EQUAL) taken = first == second;
			else if (opcode == BRANCH_NOT_EQUAL) taken = first != second;
			else if (opcode == BRANCH_LESS) taken = first < second;
			else if (opcode == BRANCH_GREATER) taken = first > second;
			else if (opcode == BRANCH_LESS_EQUAL) taken = first <= second;
			else taken = first >= second;
			if (taken) {
				context.pc += operand;
			}
			return 1;
		}
		if (opcode == LOAD_INT) {
			ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = context.intLocals[operand];
			return 1;
		}
		if (opcode == STORE_INT) {
			// The count drops before the read, so the value taken is the former top; operand must
			// index intLocals.
			context.intLocals[operand] = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
			return 1;
		}
		if (opcode == LOAD_STRING) {
			ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = context.stringLocals[operand];
			return 1;
		}
		if (opcode == STORE_STRING) {
			context.stringLocals[operand] = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
			return 1;
		}
		if (opcode == POP_INT) {
			ScriptStack.intCount -= -2110058003;
			return 1;
		}
		if (opcode == POP_STRING) {
			ScriptCounters.stringCount -= -652315077;
			return 1;
		}
		if (opcode == CALL) {
			// An id with no script throws instead of returning a code.
			Script callee = Script.get(operand);
			if (callee == null) {
				throw new RuntimeException();
			}
			context.call(callee);
			return 1;
		}
		if (opcode == RETURN) {
			context.leave();
			return 1;
		}
		if (opcode == GET_VAR) {
			ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = Client.varpValues[operand];
			return 1;
		}
		if (opcode == SET_VAR) {
			Client.varpValues[operand] = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
			return 1;
		}
		if (opcode == JOIN) {
			// Joins the top operand strings in push order: "a", "b" and 2 give "ab".
			StringBuilder joined = new StringBuilder();
			// Lowering the count by operand steps at once leaves first on the deepest joined
			// string. With an operand of 0, an empty string is pushed.
			int first = (ScriptCounters.stringCount -= operand * -652315077) * 1708585715;
			for (int index = 0; index < operand; index++) {
				joined.append(ScriptStack.stringStack[first + index]);
			}
			ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = joined.toString();
			return 1;
		}
		return 2;
	}
}
