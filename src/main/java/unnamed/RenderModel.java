/*
 * The NPC definition under the name ScreenMode builds and caches it by: NpcDefinition with
 * nothing added.
 */
package unnamed;

public class RenderModel extends NpcDefinition {
}
