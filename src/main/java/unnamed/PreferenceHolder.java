/*
 * The options holder under the name the script ops use (Settings).
 */
package unnamed;

public class PreferenceHolder extends Settings {
}
