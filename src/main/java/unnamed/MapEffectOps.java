/*
 * Starts an animation on a player, as the player update block and the script opcode ask: the
 * running sequence repeated restarts (replay mode 1) or only resets its loop count (mode 2); a
 * new sequence replaces the running one unless its weight is lower; -1 stops it.
 */
package unnamed;

public class MapEffectOps {

	static void animate(Actor2 actor, int seqId, int delay, int guard) {
		if (actor.animation * -960665687 == seqId && seqId != -1) {
			int replayMode = SequenceDefinition.get(seqId, 0).replayMode * -1665152249;
			if (replayMode == 1) {
				actor.seqStart = 0;
				actor.seqStartFrame = 0;
				actor.animationDelay = delay * 348173759;
				actor.seqLoop = 0;
			}
			if (replayMode == 2) {
				actor.seqLoop = 0;
			}
			return;
		}
		if (seqId != -1 && actor.animation * -960665687 != -1
				&& SequenceDefinition.get(seqId, 0).weight * -2125188827 < SequenceDefinition.get(actor.animation * -960665687, 0).weight * -2125188827) {
			return;
		}
		actor.animation = seqId * -2137248615;
		actor.seqStart = 0;
		actor.seqStartFrame = 0;
		actor.animationDelay = delay * 348173759;
		actor.seqLoop = 0;
		actor.lastTick = 698200911 * actor.currentTick;
	}
}
