/*
 * The input flags under the name the camera script op sets them by: the same static fields as
 * Flags, which it only renames.
 */
package unnamed;

public class CameraSettings extends Flags {
}
