/*
 * The sequence definitions under the name the object, actor and movement code use; get and the
 * cache are SequenceDefinition's. animatePawn advances an actor's animations by one tick, and
 * sceneXAt gives the tile x of a scene pick.
 */
package unnamed;

public class Animator extends SequenceDefinition {

	/**
	 * One tick of an actor's animations: the movement animation's frame; the spot animation
	 * (from its start cycle until its last frame, then none); and the animation played on top,
	 * which waits out its delay, then runs its frames, going back to its loop offset at the end
	 * (at most 99 loops) or stopping when it has none.
	 */
	static void animatePawn(MovingEntity pawn, int guard) {
		int moveAnimation = pawn.currentMoveAnimation * 78044413;
		if (moveAnimation != -1) {
			SequenceDefinition sequence = get(moveAnimation, 0);
			if (sequence.frameIds != null && sequence.frameIds.length > 0) {
				++pawn.movementFrameCycle;
				if (pawn.movementFrame < sequence.frameIds.length && pawn.movementFrameCycle > sequence.frameLengths[pawn.movementFrame]) {
					pawn.movementFrameCycle = 1;
					++pawn.movementFrame;
				}
				if (pawn.movementFrame >= sequence.frameIds.length) {
					pawn.movementFrameCycle = 0;
					pawn.movementFrame = 0;
				}
			} else {
				pawn.currentMoveAnimation = -1 * -357752747;
			}
		}
		int spotAnimation = pawn.spotAnimation * -713878969;
		if (spotAnimation != -1 && Client.cycle * 181352847 >= pawn.spotAnimationCycle * -186780303) {
			int sequenceId = ObjectDefinition.lookup(spotAnimation).animationId * -1738740977;
			if (sequenceId != -1) {
				SequenceDefinition sequence = get(sequenceId, 0);
				if (sequence.frameIds != null) {
					int frame = pawn.spotAnimationFrame * 1209259789;
					++pawn.spotAnimationFrameCycle;
					if (frame < sequence.frameIds.length && pawn.spotAnimationFrameCycle > sequence.frameLengths[frame]) {
						pawn.spotAnimationFrameCycle = 1;
						++frame;
					}
					pawn.spotAnimationFrame = frame * 2134429637;
					if (frame >= sequence.frameIds.length) {
						pawn.spotAnimation = -1 * -937363593;
					}
				} else {
					pawn.spotAnimation = -1 * -937363593;
				}
			} else {
				pawn.spotAnimation = -1 * -937363593;
			}
		}
		int animation = pawn.animation * -960665687;
		if (animation != -1 && pawn.animationDelay * -1172686273 <= 1) {
			SequenceDefinition sequence = get(animation, 0);
			if (sequence.frameIds == null) {
				pawn.animation = -1 * -2137248615;
			} else {
				++pawn.seqStartFrame;
				if (pawn.seqStart < sequence.frameIds.length && pawn.seqStartFrame > sequence.frameLengths[pawn.seqStart]) {
					pawn.seqStartFrame = 1;
					++pawn.seqStart;
				}
				if (pawn.seqStart >= sequence.frameIds.length) {
					int loopOffset = sequence.loopOffset * 375095033;
					if (loopOffset >= 0 && loopOffset < sequence.frameIds.length && ++pawn.seqLoop < 99) {
						pawn.seqStart = loopOffset;
					} else {
						pawn.animation = -1 * -2137248615;
						pawn.seqStart = 0;
					}
				}
			}
		}
		if (pawn.animationDelay * -1172686273 > 0) {
			pawn.animationDelay = (pawn.animationDelay * -1172686273 - 1) * 348173759;
		}
	}

	/**
	 * The tile x (bits 0-6 of the tag) of the pick at the given index of EntityPicks.
	 */
	static final int sceneXAt(int pickIndex, byte guard) {
		return (int) (EntityPicks.tags[pickIndex] & 127L);
	}
}
