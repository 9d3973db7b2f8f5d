/*
 * A BaseTask subclass that only declares state: Field and Method arrays, matching int arrays,
 * nested byte data, a static archive and a counter.
 */
package client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache extends BaseTask {

	static int loadedCount;
	static ArchiveSource sharedArchive;
	static final int lookupLimit = 104;
	int classCount;
	int methodCount;
	int[] fieldOffsets;
	int[] methodOffsets;
	Field[] fieldRefs;
	int[] fieldIds;
	Method[] methodRefs;
	byte[][][] classData;

}
