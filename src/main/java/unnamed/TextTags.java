/*
 * Holds string constants for text markup, builds colour opening tags, and fills a scene entity's
 * id and flag fields from the renderer's tag at its tile.
 */
package unnamed;

public class TextTags {
	static String defaultFlag = "true";
	static String separator;
	static String pipe;
	static String openParen;
	static String closeParen;
	static String arrow;
	static String lineBreak;
	static String colorClose;
	static String open;
	static String close;
	static String selectionSuffix;
	static final int MAX_LINES = 100;

	TextTags() throws Throwable {
		try {
			throw new Error();
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bw.<init>(" + ')');
		}
	}

	/**
	 * sceneSlot 0 to 3 selects the wall, decoration, object or floor lookup. For any other slot,
	 * or a zero tag, the entity gets plane -1 and zero kind and phase. extraBits must exceed 4
	 * whenever slot 2 or 3 or a non-zero tag is reached, or IllegalStateException is thrown.
	 */
	static final void computeItemFlags(SceneEntity entity, byte extraBits) {
		try {
			long flags = 0L;
			int plane = -1;
			int viewPlane = 0;
			int encodedFlags = 0;
			if(entity.sceneSlot * -1725586571 == 0) {
				flags = SceneArea.renderer.getWallTag(entity.width * -1431899603, entity.tileX * 963481089, entity.tileY * -773006769);
			}
			if(1 == -1725586571 * entity.sceneSlot) {
				flags = SceneArea.renderer.getDecorationTag(-1431899603 * entity.width, 963481089 * entity.tileX, -773006769 * entity.tileY);
			}
			if(2 == -1725586571 * entity.sceneSlot) {
				if(extraBits > 4) {
					
				} else 
					throw new IllegalStateException();
				flags = SceneArea.renderer.getObjectTag(entity.width * -1431899603, entity.tileX * 963481089, entity.tileY * -773006769);
			}
			if(3 == -1725586571 * entity.sceneSlot) {
				if(extraBits > 4) {
					
				} else 
					throw new IllegalStateException();
				flags = SceneArea.renderer.getFloorTag(entity.width * -1431899603, entity.tileX * 963481089, entity.tileY * -773006769);
			}
			if(0L != flags) {
				if(extraBits > 4) {
					
				} else 
					throw new IllegalStateException();
				int terrain = SceneArea.renderer.getTagFlags(entity.width * -1431899603, 963481089 * entity.tileX, entity.tileY * -773006769, flags);
				plane = TagDecoder.idFromTag(flags);
				// low five bits and bits 6-7 of the tag flags
				viewPlane = terrain & 31;
				encodedFlags = terrain >> 6 & 3;
			}
			entity.plane = plane * -1145998155;
			entity.kind = 1490013189 * viewPlane;
			entity.phase = encodedFlags * 193853945;
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bw.hh(" + ')');
		}
	}

	static String colorTag(int color) {
		// Hex is lowercase and unpadded, so 0x00ff00 yields "<col=ff00>", and a negative colour
		// gives eight digits.
		return "<col=" + Integer.toHexString(color) + ">";
	}

	static {
		separator = ",";
		pipe = "|";
		openParen = " (";
		closeParen = ")";
		arrow = "->";
		lineBreak = "<br>";
		colorClose = "</col>";
		open = lineBreak + openParen;
		close = closeParen;
		selectionSuffix = arrow;
	}
}
