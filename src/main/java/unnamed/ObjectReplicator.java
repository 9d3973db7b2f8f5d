/*
 * The script int stack under the name the game-state opcodes use; every member is ScriptStack's.
 */
package unnamed;

public class ObjectReplicator extends ScriptStack {
}
