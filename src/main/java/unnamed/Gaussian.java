/*
 * Samples the normal curve for blur and glow kernels.
 */
package unnamed;

public class Gaussian {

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
