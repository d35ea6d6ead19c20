package unnamed;

/**
 * Holder of loose statics.
 */
public class ClientConstants
{
	/**
	 * Converts synthesised sound effects (22050 Hz) to the output rate.
	 */
	static Resampler resampler;

	/**
	 * Shows login box page 14 with the reason text of the given type (0, 1 or 2).
	 */
	static void handleEvent(int type, byte guard)
	{
		// Encoded so that reading messageType * -1123765685 gives type. It is set before page 14
		// is posted, so the page reads the new reason.
		ClientConfig.messageType = type * -645068957;
		ThreadUtil.postEvent(14, 0);
	}

	/**
	 * The minimap component (content type 1338) drawn at x, y under the pointer: a click of button
	 * 1 inside its sprite mask walks the local player to the tile clicked. The minimap shows the
	 * player at the mask's centre, 4 pixels to a tile, turned by the camera yaw (as the compass).
	 */
	static void handleHover(ScriptContext2 widget, int x, int y, byte guard)
	{
		PlayerEntity player = RegionData.localPlayer;
		if (MouseInput.moveCount * 1573473759 != 1 || player == null)
		{
			return;
		}
		SpriteMask mask = widget.getSpriteMask(false, 0);
		if (mask == null)
		{
			return;
		}
		int px = MouseInput.releaseCount * 1391909665 - x;
		int py = MouseInput.dragState * -255937079 - y;
		if (!mask.containsSpanChecked(px, py, 0))
		{
			return;
		}
		// Offsets from the mask centre; each decoded origin value is halved to give that centre.
		int dx = px - mask.originX * 1698600083 / 2;
		int dy = py - mask.originY * 430835713 / 2;
		// Masked to 0 to 2047, the 2048 units of one turn, which is the range the trig tables are
		// indexed by.
		int angle = client.cameraYawTarget * -1633873355 & 2047;
		int sin = SmallTrigTable.sinTable[angle];
		int cos = SmallTrigTable.cosTable[angle];
		// Rotates the offset by the yaw; >> 16 removes the tables' fixed-point scale.
		int rx = dx * cos + dy * sin >> 16;
		int ry = dy * cos - dx * sin >> 16;
		// Four pixels make a tile, so an rx of 8 moves 2 tiles in x. ry is subtracted because it
		// grows the other way from the tile y.
		Walking.walkTo(player.pathX[0] + rx / 4, player.pathY[0] - ry / 4, false);
	}
}
