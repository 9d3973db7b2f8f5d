/*
 * The sequence definitions under the name the widget models use; get is SequenceDefinition's.
 */
package unnamed;

public class Sequences extends SequenceDefinition {
}
