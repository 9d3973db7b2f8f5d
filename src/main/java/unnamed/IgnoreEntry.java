/*
 * An entry of the ignore list.
 */
package unnamed;

public class IgnoreEntry extends ListMember {
}
