/*
 * Defines four named build states, each holding a name and an encoded int value, along with
 * helpers that search them and a routine that appends entries to Client's parallel arrays.
 */
package unnamed;

public class BuildState {
  static final BuildState LIVE = new BuildState("LIVE", 0);
  static int[] tempIndices;
  static final BuildState BUILDLIVE = new BuildState("BUILDLIVE", 3);
  static Loader[] pendingLocks;
  static final BuildState RC = new BuildState("RC", 1);
  static final BuildState WIP = new BuildState("WIP", 2);
  public static int counter;
  public final String name;
  final int value;

  /**
   * Scans BUILDLIVE, RC, LIVE and WIP in that order and returns the first whose decoded value
   * equals the argument, or null when none matches.
   */
  public static BuildState getByValue(int value) {
    BuildState[] ids = {BuildState.BUILDLIVE, BuildState.RC, BuildState.LIVE, BuildState.WIP};
    for (int index = 0; index < ids.length; index++) {
      BuildState entry = ids[index];
      if (value == entry.value * -2135504665) {
        return entry;
      }
    }
    return null;
  }

  BuildState(String name, int value) {
    try {
      this.name = name;
      this.value = 1383189207 * value;
    } catch (RuntimeException e) {
      throw ErrorReporter.wrap(e, "id.<init>()");
    }
  }

  /**
   * Runs the same search as getByValue: despite the parameter name, it matches the decoded value,
   * not a position in the array.
   */
  public static BuildState getByIndex(int index) {
    BuildState[] ids = {BuildState.BUILDLIVE, BuildState.RC, BuildState.LIVE, BuildState.WIP};
    for (int i = 0; i < ids.length; i++) {
      BuildState entry = ids[i];
      if (index == entry.value * -2135504665) {
        return entry;
      }
    }
    return null;
  }

  // appends an entry to the client's lists, at most 500 entries
  static final void addMessage(String name, String text, int kind, int code, int extra, int extraB, boolean visible,
                               byte mode) {
    try {
      // While entries are locked, nothing is stored.
      if (Client.entriesLocked) {
        if (mode == 8) {
          throw new IllegalStateException();
        }
      } else {
        // Once 500 entries exist, further calls are dropped silently. A mode of 8 throws only when
        // an entry would otherwise be stored.
        if (-1800746037 * Client.menuOptionsCount < 500) {
          if (mode == 8) {
            throw new IllegalStateException();
          }
          // All seven arrays are written at the same index before the count advances, which keeps
          // them aligned.
          Client.entryNames[-1800746037 * Client.menuOptionsCount] = name;
          Client.entryTexts[-1800746037 * Client.menuOptionsCount] = text;
          Client.entryKinds[-1800746037 * Client.menuOptionsCount] = kind;
          Client.entryCodes[-1800746037 * Client.menuOptionsCount] = code;
          Client.entryExtras[-1800746037 * Client.menuOptionsCount] = extra;
          Client.entryExtrasB[Client.menuOptionsCount * -1800746037] = extraB;
          Client.entryVisible[-1800746037 * Client.menuOptionsCount] = visible;
          Client.menuOptionsCount -= 1877704221;
        }

      }
    } catch (RuntimeException e) {
      throw ErrorReporter.wrap(e, "id.ik()");
    }
  }
}
