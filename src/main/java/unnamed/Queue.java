/*
 * The NodeList under the name that the map effect queue is declared with.
 */
package unnamed;

public class Queue extends NodeList {
}
