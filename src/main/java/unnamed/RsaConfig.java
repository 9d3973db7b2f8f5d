/*
 * Holds fixed RSA public-key parts as BigIntegers, plus static helpers that pack small fields into
 * one long and find a Coded entry by id.
 */
package unnamed;

import java.math.BigInteger;

public class RsaConfig {
	static final BigInteger MODULUS = new BigInteger("97e13ef453eef11c2e2b108891d256c90098b9da343c760762cdc2ccb5b9cc01552ee1f17fef7e9ad45cce00f378db17ae8f17c43fa4bdab098e5022b17175b147560d10c86658c7a471514e0bdce6c95f1b0ba8ceb5322e09b64b6bb30b1f88d2a879f88b871b4519717800df32d7f3e55f492af08025ab7ccd747491e82fe5", 16);
	static final BigInteger PUBLIC_EXPONENT;
	static final int LIMIT = 100;
	static int[] lookup;
	public static final int KEY_BITS = 14;
	public static CachedFileStore[] bundles;

	RsaConfig() throws Throwable {
		try {
			// The constructor always throws Error, which is not a RuntimeException and so escapes
			// the catch unwrapped; instances are never made.
			throw new Error();
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bt.<init>(" + ')');
		}
	}

	// bits 0-6, 7-13, 14-15 and 17+ hold the fields; bit 16 is the flag
	public static long packFlags(int high, int mid, int low, boolean reversed, int subId, int dummy) {
		try {
			// Masking subId with a long widens it, so all 32 bits sit at bit 17 and above.
			// Example: high 5, mid 3, low 2, reversed, subId 1 gives 5 + 384 + 32768 + 65536 +
			// 131072 = 229765.
			long val = (high & 127) << 0 | (mid & 127) << 7 | (low & 3) << 14 | (subId & 4294967295L) << 17;
			if(reversed) {
				val |= (long)65536;
			}
			return val;
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bt.e(" + ')');
		}
	}

	public static Coded findById(Coded[] entries, int targetId, byte dummy) {
		try {
			// Linear scan that returns the first match, or null when there is none. A null array
			// or null element throws, and the exception is rewrapped.
			for(Coded entry : entries) {
				if(targetId == entry.getId((byte)59)) {
					return entry;
				}
			}
			return null;
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bt.z(" + ')');
		}
	}

	static {
		// Hex 10001, that is 65537, set after MODULUS during class loading.
		PUBLIC_EXPONENT = new BigInteger("10001", 16);
	}
}
