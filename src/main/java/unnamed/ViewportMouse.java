/*
 * The viewport pointer state under the name SceneArea records it with (see ViewportHover).
 */
package unnamed;

public class ViewportMouse extends ViewportHover {
}
