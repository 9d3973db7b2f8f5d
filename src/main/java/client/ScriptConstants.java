/*
 * Two shared counters alongside integer constants whose values match the numbers in their names.
 */
package client;

public class ScriptConstants {
	
	static int pendingCount;
	static int activeCount;
	public static final int codeEleven = 11;
	public static final int codeFourteen = 14;
	public static final int codeSixteen = 16;
	public static final int codeSeventeen = 17;
	public static final int codeTen = 10;	

}
