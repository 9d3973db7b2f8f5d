/*
 * The script operand stacks under the name the player-stat and overlay opcodes use; every member
 * is ScriptStack's.
 */
package unnamed;

public class ScriptState extends ScriptStack {
}
