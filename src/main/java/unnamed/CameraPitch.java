/*
 * ItemDefinition under the name the item sprite and menu code uses; its statics (the item
 * archives and fonts, the sprite cache, the camera pitch and focus height) are ItemDefinition's.
 */
package unnamed;

public class CameraPitch extends ItemDefinition {
}
