/*
 * The display names of the archives, given once loading has found every archive complete
 * ("Models", "Maps", ...), kept by archive id; an archive without one has null.
 */
package unnamed;

public class ArchiveLabels {
	static String[] labels = new String[256];

	static void load(Archive archive, String label, int guard) {
		labels[archive.archiveId] = label;
	}
}
