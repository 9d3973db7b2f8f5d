/*
 * The renderer RenderUtils picks at start: HardwareRenderer when it can be made, otherwise
 * SoftwareRenderer. The scene rebuild resets it when it ends. It also lays bare ground over the
 * empty chunks of the scene being built.
 */
package unnamed;

public abstract class Renderer {
	public abstract void reset(int guard);

	/**
	 * Lays bare ground over the 8 by 8 chunk at x, y of one plane when the chunk map names no
	 * loaded source chunk for it: no floor, no settings, plane 0 at height 0 and each plane above
	 * 240 units over the one below.
	 */
	static final void fillBlack(int plane, int x, int y, int guard) {
		for (int tileX = x; tileX < x + 8; tileX++) {
			for (int tileY = y; tileY < y + 8; tileY++) {
				if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
					SceneData.tileHeights[plane][tileX][tileY] = plane == 0 ? 0 : SceneData.tileHeights[plane - 1][tileX][tileY] - 240;
					SceneData.flags[plane][tileX][tileY] = 0;
					SceneData.underlayIds[plane][tileX][tileY] = 0;
					TileLayers.secondaryIds[plane][tileX][tileY] = 0;
				}
			}
		}
	}

	/**
	 * Script opcodes 2600 to 2699: the widget reads of 1600 to 1614 on a widget given by id, which
	 * every opcode of the range pops first.
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, short guard) {
		Widget widget = MiscUtil.lookupEntry(ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435], (byte) -30);
		if (opcode == 2602) {
			ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = widget.text;
			return 1;
		}
		int value;
		if (opcode == 2600) value = widget.scrollX * 1491928557;
		else if (opcode == 2601) value = widget.scrollY * -1332801903;
		else if (opcode == 2603) value = widget.scrollWidth * 1861756091;
		else if (opcode == 2604) value = widget.scrollHeight * 1343437837;
		else if (opcode == 2605) value = widget.modelZoom * -70992365;
		else if (opcode == 2606) value = widget.modelAngleX * -1175694479;
		else if (opcode == 2607) value = widget.modelAngleZ * 553826787;
		else if (opcode == 2608) value = widget.modelAngleY * -1825918917;
		else if (opcode == 2609) value = widget.transparency * -2108273789;
		else if (opcode == 2610) value = widget.transparencyBottom * 1695335479;
		else if (opcode == 2611) value = widget.color * 444645093;
		else if (opcode == 2612) value = widget.activeColor * 774662625;
		else if (opcode == 2613) value = widget.fillMode.getValue((byte) 51);
		else if (opcode == 2614) value = widget.filled ? 1 : 0;
		else return 2;
		ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = value;
		return 1;
	}
}
