/*
 * The sequence definitions under the name the object, actor and movement code use; get and the
 * cache are SequenceDefinition's.
 */
package unnamed;

public class Animator extends SequenceDefinition {
}
