/*
 * A plain list node: the same linked node as Base, under the name its list elements extend.
 */
package unnamed;

public class BaseNode extends Base {
}
