/*
 * The menu-entry helper under the name SceneArea uses (see MenuHelper).
 */
package unnamed;

public class MenuActions extends MenuHelper {
}
