/*
 * A palette sprite as SpriteFactory and FrameFactory build it from the staged sheet; every field
 * and draw is SceneSprite's, so loaders go wherever map-scene sprites are asked for.
 */
package unnamed;

public class Loader extends SceneSprite {
}
