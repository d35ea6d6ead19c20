package unnamed;

/**
 * The minimap component (content type 1338): its area is the component's sprite mask, filled black
 * as the map's background. On it the minimap image that the region's rebuild made
 * (NpcHelper.minimapSprite, MinimapUtils.rebuildMinimap: 4 pixels a tile) is drawn turned with the
 * camera (client.cameraYawTarget, as the compass) about the local player's point, which lies on
 * the mask's centre (ClientConstants.handleHover reads a click the same way), then the region's
 * map icons (client.mapIconSprites at mapIconXs/mapIconYs).
 */
public class ContentRenderer
{
	ContentRenderer()
	{
	}

	/** Nothing is drawn when the component has no sprite mask. */
	static void drawContent(ScriptContext2 widget, int x, int y, int layer, int guard)
	{
		SpriteMask mask = widget.getSpriteMask(false, 0);
		if (mask == null)
		{
			return;
		}
		// The black fill comes before the player check, so the area is cleared even with no local
		// player.
		Rasterizer2D.fillMask(x, y, 0, mask.spanStarts, mask.spanLengths);
		PlayerEntity player = RegionData.localPlayer;
		if (player == null)
		{
			return;
		}

		int width = mask.originX * 1698600083;
		int height = mask.originY * 430835713;
		int playerX = player.localX * -389894911;
		int playerY = player.localY * 65440413;
		// Masked to 0..2047, the index range used into the trig tables.
		int angle = client.cameraYawTarget * -1633873355 & 2047;
		// Fine units are 128 per tile, so /32 gives 4 minimap pixels a tile: a player at the
		// middle of tile 10 has x 1344, which gives 42, then 90. The y term runs the other way.
		NpcHelper.minimapSprite.drawRotated(x, y, width, height, playerX / 32 + 48, 464 - playerY / 32, angle, 256, mask.spanStarts, mask.spanLengths);
		for (int i = 0; i < client.mapIconCount * -117040113; ++i)
		{
			int[] point = markPoint(mask, client.mapIconXs[i], client.mapIconYs[i], playerX, playerY, angle);
			if (point != null && client.mapIconSprites[i] != null)
			{
				Frame icon = client.mapIconSprites[i];
				icon.draw(x + point[0] - icon.width / 2, y + point[1] - icon.height / 2);
			}
		}

	}

	/**
	 * The point of the middle of scene tile (tileX, tileY) in the mask, the local player at
	 * (playerX, playerY) (fine units) being on its centre and the map turned by angle; null when
	 * the point is outside the mask.
	 */
	static int[] markPoint(SpriteMask mask, int tileX, int tileY, int playerX, int playerY, int angle)
	{
		// The middle of a tile is tile * 128 + 64. For tile 5 with the player at 576: (704 - 576)
		// / 32 = 4 pixels right.
		int offsetX = ((tileX << 7) + 64 - playerX) / 32;
		// The subtraction is reversed, so a larger tile y comes out higher on the mask.
		int offsetY = (playerY - (tileY << 7) - 64) / 32;
		int sin = SmallTrigTable.sinTable[angle];
		int cos = SmallTrigTable.cosTable[angle];
		// The >> 16 removes the fixed-point scale of the tables; half the origin puts the player
		// at the mask centre.
		int px = (mask.originX * 1698600083) / 2 + (offsetX * cos - offsetY * sin >> 16);
		int py = (mask.originY * 430835713) / 2 + (offsetX * sin + offsetY * cos >> 16);
		// A point outside the mask's spans gives null, and the caller then skips that icon.
		return mask.containsSpanChecked(px, py, 0) ? new int[] {px, py} : null;
	}
}
