/*
 * The NodeList under the name the ground-item piles are created with.
 */
package unnamed;

public class NodeDeque extends NodeList {
}
