/*
 * The third archive MovementController.init is handed (archive 8, the sprites; its parameter is
 * named configArchive). Nothing reads it back: the widgets take their sprites from MenuHolder.sprites
 * and the enums come from the config archive, ConfigHolder.configArchive.
 */
package unnamed;

public class ContextHolder {
	static Archive configArchive;
}
