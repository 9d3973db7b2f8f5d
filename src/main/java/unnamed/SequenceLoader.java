/*
 * The sequence definitions under the name the animated scenery uses; get is
 * SequenceDefinition's.
 */
package unnamed;

public class SequenceLoader extends SequenceDefinition {
}
