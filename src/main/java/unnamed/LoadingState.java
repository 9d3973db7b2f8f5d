/*
 * How much the scene still waits for: progress counts the file requests not yet answered, urgent
 * ones and/or normal ones, both those waiting to be written and those written. The viewport keeps
 * its loading message until the count it asks for is 0.
 */
package unnamed;

public class LoadingState {

	static int progress(boolean urgent, boolean normal, int guard) {
		int count = 0;
		if(urgent) {
			count += FileRequests.urgentPendingCount * -1165925 + FileRequests.urgentSentCount * 1214867787;
		}
		if(normal) {
			count += FileRequests.normalPendingCount * 351524551 + FileRequests.normalSentCount * -887226239;
		}
		return count;
	}
}
