/*
 * Named integer constants whose values match the numbers in their names, kept for use as type
 * codes.
 */
package client;

public class ActionTypes {

	public static final int typeSeven = 7;
	public static final int typeFifteen = 15;
	public static final int typeEight = 8;
	public static final int typeTwo = 2;
	public static final int typeFive = 5;
	public static final int typeTen = 10;
	public static final int typeEleven = 11;

}
