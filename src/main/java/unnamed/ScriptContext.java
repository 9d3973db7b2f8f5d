/*
 * The frame of the running client script: the script, the index of the instruction being run, its
 * int and string locals and the event that started it. Calls save the caller's frame on a stack of
 * up to 50 and returns restore it; a return with no caller ends the run.
 */
package unnamed;

public class ScriptContext extends ScriptArgs {
	static final int MAX_DEPTH = 50;

	Script script;
	int pc;
	int[] intLocals;
	String[] stringLocals;
	CommandHandler event;
	boolean finished;
	ScriptContext[] callers = new ScriptContext[MAX_DEPTH];
	int depth;

	ScriptContext(CommandHandler event) {
		this.event = event;
	}

	/**
	 * Enters script, taking its arguments off the operand stacks (the first-pushed argument into the
	 * lowest local).
	 */
	void enter(Script script) {
		this.script = script;
		this.pc = -1;
		this.intLocals = new int[script.intLocalCount];
		this.stringLocals = new String[script.stringLocalCount];
		for (int index = script.intArgumentCount - 1; index >= 0; index--) {
			this.intLocals[index] = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
		}
		for (int index = script.stringArgumentCount - 1; index >= 0; index--) {
			this.stringLocals[index] = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
		}
	}

	/**
	 * Calls script: the current frame is saved and the callee entered.
	 */
	void call(Script script) {
		if (this.depth >= MAX_DEPTH) {
			throw new RuntimeException();
		}
		ScriptContext saved = new ScriptContext(this.event);
		saved.script = this.script;
		saved.pc = this.pc;
		saved.intLocals = this.intLocals;
		saved.stringLocals = this.stringLocals;
		this.callers[this.depth++] = saved;
		this.enter(script);
	}

	/**
	 * Returns to the caller, or ends the run when there is none.
	 */
	void leave() {
		if (this.depth == 0) {
			this.finished = true;
			return;
		}
		ScriptContext saved = this.callers[--this.depth];
		this.callers[this.depth] = null;
		this.script = saved.script;
		this.pc = saved.pc;
		this.intLocals = saved.intLocals;
		this.stringLocals = saved.stringLocals;
	}
}
