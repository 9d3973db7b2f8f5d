/*
 * Holds the scene state object in use; dropped when the client releases its caches.
 */
package unnamed;

public class SceneState {
	static Object active;
}
