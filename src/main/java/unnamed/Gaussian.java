/*
 * Samples the normal curve for blur and glow kernels. An instance is an enum definition (see
 * EnumTable): a key type and a value type (type letters, 's' for strings, e.g. 'i' for ints),
 * size keys with their int or string values, and the defaults for a missing key. size is stored
 * times -1932681035 (read it times 689327517) and defaultInt times 549948985 (read it times
 * -1596194807).
 */
package unnamed;

public class Gaussian {
	char keyType;
	char valueType;
	int[] keys;
	int[] intValues;
	String[] stringValues;
	int defaultInt = -1 * 549948985;
	String defaultString = "null";
	int size;

	int getSize(int guard) {
		return this.size * 689327517;
	}

	/**
	 * The normal density with the given mean and spread at -radius, ..., radius (2 * radius + 1
	 * values). A spread of 0 puts all the weight on the mean.
	 */
	static double[] sample(double mean, float sigma, int radius, byte guard) {
		double[] values = new double[radius * 2 + 1];
		for (int i = 0; i < values.length; ++i) {
			double x = i - radius - mean;
			if (sigma > 0.0F) {
				values[i] = Math.exp(-x * x / (2.0 * sigma * sigma)) / (sigma * Math.sqrt(2.0 * Math.PI));
			} else {
				values[i] = x == 0.0 ? 1.0 : 0.0;
			}
		}
		return values;
	}
}
