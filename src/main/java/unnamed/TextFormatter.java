/*
 * The colour tag for an opponent's combat level beside the player's: red when the opponent is
 * stronger, green when weaker and yellow when equal, fading between over ten levels.
 */
package unnamed;

public class TextFormatter {

	static String combatLevelColor(int level, int playerLevel, int guard) {
		int difference = playerLevel - level;
		if (difference < -9) {
			return TextTags.colorTag(0xff0000);
		}
		if (difference < 0) {
			return TextTags.colorTag(0xff0000 | (10 + difference) * 0x1900);
		}
		if (difference == 0) {
			return TextTags.colorTag(0xffff00);
		}
		if (difference < 10) {
			return TextTags.colorTag(0x00ff00 | (10 - difference) * 0x190000);
		}
		return TextTags.colorTag(0x00ff00);
	}
}
