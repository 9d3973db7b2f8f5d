/*
 * Starts the animation that a player update block asks for (MapEffectOps.animate).
 */
package unnamed;

public class ChatUtil {

	static void updateAnimation(Actor2 actor, int animationId, int delay, int guard) {
		MapEffectOps.animate(actor, animationId, delay, guard);
	}
}
