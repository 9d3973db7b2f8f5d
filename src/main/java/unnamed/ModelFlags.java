/*
 * Bit-flag constants, each a distinct power of two, so they can be combined with | and tested with
 * &. Constructing the class always throws.
 */
package unnamed;

public abstract class ModelFlags {
    public static final int flagBuffered = 1024;
    public static final int flagEnabled = 1;
    public static final int flagSealed = 4;
    public static final int flagLocked = 8;
    public static final int flagVisible = 2;
    public static final int flagHigh = 33554432;

    // Constant holder; instances are never created.
    ModelFlags() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lr.<init>(" + ')');
        }
    }
}
