/*
 * The sixteen side-panel tabs, in order.
 */
package unnamed;

/**
 * Each constant is one instance made when the class loads, holding the number its name carries,
 * from 0 for TAB_0 to 15 for TAB_15.
 */
public class SkillType {
	static final SkillType TAB_0 = new SkillType(0);
	static final SkillType TAB_1 = new SkillType(1);
	static final SkillType TAB_2 = new SkillType(2);
	static final SkillType TAB_3 = new SkillType(3);
	static final SkillType TAB_4 = new SkillType(4);
	static final SkillType TAB_5 = new SkillType(5);
	static final SkillType TAB_6 = new SkillType(6);
	static final SkillType TAB_7 = new SkillType(7);
	static final SkillType TAB_8 = new SkillType(8);
	static final SkillType TAB_9 = new SkillType(9);
	static final SkillType TAB_10 = new SkillType(10);
	static final SkillType TAB_11 = new SkillType(11);
	static final SkillType TAB_12 = new SkillType(12);
	static final SkillType TAB_13 = new SkillType(13);
	static final SkillType TAB_14 = new SkillType(14);
	static final SkillType TAB_15 = new SkillType(15);

	/**
	 * The tab's place in the order; it is final, so the constructor sets it once and it never
	 * changes after that.
	 */
	final int index;

	SkillType(int index) {
		this.index = index;
	}
}
