/*
 * A node carrying the sort key that SortedFieldComparator orders by.
 */
package client;

public class EntryNode extends BaseTask {

	int sortKey;

}
