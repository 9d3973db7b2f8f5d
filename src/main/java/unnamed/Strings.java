/*
 * Fixed texts of menus, dialogues and the loading screen.
 */
package unnamed;

public class Strings {
	static String walkHereOption = "Walk here";
	static String useOption = "Use";
	static String examineOption = "Examine";
	static String takeOption = "Take";
	static String closeOption = "Close";
	static String continueOption = "Continue";
	static String examine = examineOption;
	static String use = useOption;
	static String attack = "Attack";
	/** The player options the client answers itself (MenuHelper.doAction). */
	static String reportOption = "Report";
	static String moderateOption = "Moderate";
	static String levelLabel = "level-";
	static String loadingMessage = "Loading - please wait.";
	static String nullName = "null";
	static String continueText = "Click here to continue";
	static String defaultMessage = "Your ignore list is full.";
}
