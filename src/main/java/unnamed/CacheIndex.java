/*
 * One request for a group of the file server, kept by FileRequests: key is the archive id times
 * 65536 plus the group (archive 255 for a reference table), under which the request tables hold
 * it. It sits in one table through its first link pair and, while a normal request waits, in
 * FileRequests.normalQueue through its second. The class also holds the maps archive (archive 5),
 * whose groups are named m<x>_<y> (terrain) and l<x>_<y> (locations, enciphered).
 */
package unnamed;

public class CacheIndex extends Base2 {
	static Archive maps;
	long key;
	Archive archive;
	int archiveId;
	int group;
	boolean urgent;
}
