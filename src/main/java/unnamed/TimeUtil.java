/*
 * Finds the constant with a given id among a set of coded constants (RsaConfig.findById).
 */
package unnamed;

public class TimeUtil {

	static Coded forId(Coded[] values, int id, byte guard) {
		return RsaConfig.findById(values, id, guard);
	}
}
