/*
 * RouteStrategy under the name the route strategies extend; it also keeps a shared state object
 * that the client drops when it releases its caches.
 */
package unnamed;

public abstract class StateBase extends RouteStrategy {
	static Object sharedState;
}
