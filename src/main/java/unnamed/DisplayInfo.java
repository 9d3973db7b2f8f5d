/*
 * The canvas size under the name the window-mode packet reads it by: the same static fields as
 * Display, which it only renames.
 */
package unnamed;

public class DisplayInfo extends Display {
}
