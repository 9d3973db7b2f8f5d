/*
 * A flag key of the tracker overlay (Interface.overlay.setEntryFlag) that also records whether
 * its entry is shown.
 */
package unnamed;

public class OverlayFlag {
   boolean visible;
}
