/*
 * Per-instance arrays of ids, sizes, reflected fields and methods, and nested byte data, plus a
 * shared static slot and counter.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache extends Base {
    int[] indices;
    int size;
    static ObjectSlot sharedCache;
    int[] ids;
    Field[] reflectedFields;
    int[] sizes;
    Method[] reflectedMethods;
    byte[][][] data;
    static final int maxLength = 104;
    static int counter;
    int depth;

    ReflectionCache() {
    }
}
