package unnamed;

/** Shading of floor colours: a 16-bit HSL colour with its lightness scaled by a light value. */
public class SharedRegistry
{
	SharedRegistry()
	{
	}

	/**
	 * The colour with lightness (low 7 bits) times light / 128, kept within 2..126; -1 (no
	 * colour) gives the marker 12345678.
	 */
	static final int shadeHsl(int hsl, int light, byte guard)
	{
		if (hsl == -1)
		{
			// A fixed marker for "no colour", never a shaded value.
			return 12345678;
		}

		// The low 7 bits are the lightness. For example, hsl 4660 has lightness 52, and light 64
		// gives 52 * 64 / 128 = 26.
		light = (hsl & 127) * light / 128;
		// The clamp keeps the lightness within 7 bits, so it cannot spill into the hue and
		// saturation bits.
		if (light < 2)
		{
			light = 2;
		}
		else if (light > 126)
		{
			light = 126;
		}

		// 65408 keeps bits 7 to 15 (hue and saturation) and drops any bits above 16. For example,
		// 4660 becomes 4608 + 26 = 4634.
		return (hsl & 65408) + light;
	}

	/**
	 * Draws the walls of a scene tile onto the minimap image (the current raster, 512 wide, 4
	 * pixels a tile, tile (1, 102) at the top left): straight walls as a 4-pixel edge on the side
	 * their rotation faces (0 west, 1 north, 2 east, 3 south), L walls as that edge and the next
	 * one clockwise, square corners as one corner pixel, diagonal walls (game objects of type 9) as
	 * a diagonal line. Walls one can interact with (doors) use doorColor. Added by the worldmap
	 * helper for MinimapUtils.rebuildMinimap.
	 */
	static final void drawObjectMinimap(int plane, int x, int y, int wallColor, int doorColor, int guard)
	{
		int[] pixels = Rasterizer2D.pixels;
		// The raster is 512 pixels wide, and one tile row is 4 pixel rows (2048). 24624 is row 48,
		// column 48, the pixel of tile (0, 103); tile (10, 100) starts at 24624 + 40 + 6144 =
		// 30808.
		int offset = 24624 + x * 4 + (103 - y) * 2048;
		long tag = ReflectionData.scene.getWallTag(plane, x, y);
		if (tag != 0L)
		{
			int config = ReflectionData.scene.getObjectConfig(plane, x, y, tag);
			// Bits 6 and 7 of the config hold the rotation; the low 5 bits hold the shape type.
			int rotation = config >> 6 & 3;
			int type = config & 31;
			// The colour depends on whether the location's interactMode is non-zero.
			int color = ArchiveInfo.getInfo(DigitFilter.getTimestamp(tag), 0).interactMode * -1335218033 != 0 ? doorColor : wallColor;
			if (type == 0 || type == 2)
			{
				drawWallEdge(pixels, offset, rotation, color);
				if (type == 2)
				{
					// An L wall also draws the next side clockwise; & 3 wraps rotation 3 round to
					// side 0.
					drawWallEdge(pixels, offset, rotation + 1 & 3, color);
				}
			}
			else if (type == 3)
			{
				// The corners are top-left 0, top-right 3, bottom-right 3 * 512 + 3 and
				// bottom-left 3 * 512, for rotations 0 to 3.
				int[] corners = {0, 3, 1539, 1536};
				pixels[offset + corners[rotation]] = color;
			}
		}
		// Walls and diagonal game objects are looked up separately, so a tile can draw both.
		tag = ReflectionData.scene.getGameObjectTag(plane, x, y);
		if (tag != 0L)
		{
			int config = ReflectionData.scene.getObjectConfig(plane, x, y, tag);
			int rotation = config >> 6 & 3;
			if ((config & 31) == 9)
			{
				int color = ArchiveInfo.getInfo(DigitFilter.getTimestamp(tag), 0).interactMode * -1335218033 != 0 ? doorColor : wallColor;
				// Odd rotations step 513 pixels at a time, from the top-left to the bottom-right
				// pixel.
				for (int step = 0; step < 4; ++step)
				{
					// Even rotations run from the bottom-left pixel to the top-right one.
					pixels[rotation % 2 == 0 ? offset + 1536 - step * 512 + step : offset + step * 512 + step] = color;
				}
			}
		}
	}

	/** One 4-pixel edge of the tile at offset: 0 west, 1 north, 2 east, 3 south. */
	static void drawWallEdge(int[] pixels, int offset, int side, int color)
	{
		for (int step = 0; step < 4; ++step)
		{
			if (side == 0)
			{
				// Each step moves down one raster row of 512 pixels.
				pixels[offset + step * 512] = color;
			}
			else if (side == 1)
			{
				pixels[offset + step] = color;
			}
			else if (side == 2)
			{
				pixels[offset + 3 + step * 512] = color;
			}
			else
			{
				// 1536 is three rows down, the bottom row of the 4x4 tile.
				pixels[offset + 1536 + step] = color;
			}
		}
	}
}
