package unnamed;

/**
 * The 2D raster: plain drawing into an int[] of 0xRRGGBB pixels (the current target), limited to a
 * clip rectangle. The right and bottom clip edges are exclusive. Alpha values run 0..256, where 256
 * is opaque.
 */
public class Rasterizer2D extends DbRowTypeBase
{
	public static int[] pixels;
	public static int rasterWidth;
	public static int rasterHeight;
	/**
	 * With an all-zero clip nothing is drawn until setTarget or resetClip sets a real one.
	 */
	public static int clipTop = 0;
	public static int clipBottom = 0;
	public static int clipLeft = 0;
	public static int clipRight = 0;

	Rasterizer2D()
	{
	}

	/** Draws into the given pixels from now on, with the clip reset to the whole target. */
	public static void setTarget(int[] targetPixels, int targetWidth, int targetHeight)
	{
		pixels = targetPixels;
		rasterWidth = targetWidth;
		rasterHeight = targetHeight;
		setClip(0, 0, targetWidth, targetHeight);
	}

	public static void resetClip()
	{
		clipLeft = 0;
		clipTop = 0;
		clipRight = rasterWidth;
		clipBottom = rasterHeight;
	}

	/** Sets the clip, bounded by the target. */
	public static void setClip(int left, int top, int right, int bottom)
	{
		// Only the target's edges bound the clip. If left is at or past right, every draw below
		// writes nothing.
		if (left < 0)
		{
			left = 0;
		}
		if (top < 0)
		{
			top = 0;
		}
		if (right > rasterWidth)
		{
			right = rasterWidth;
		}
		if (bottom > rasterHeight)
		{
			bottom = rasterHeight;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/** Narrows the clip to its intersection with the given rectangle. */
	public static void narrowClip(int left, int top, int right, int bottom)
	{
		// This only ever shrinks the clip, so it stays inside the target only if it was already
		// inside.
		if (clipLeft < left)
		{
			clipLeft = left;
		}
		if (clipTop < top)
		{
			clipTop = top;
		}
		if (clipRight > right)
		{
			clipRight = right;
		}
		if (clipBottom > bottom)
		{
			clipBottom = bottom;
		}
	}

	/** Stores left, top, right, bottom into the first four entries. */
	public static void saveClip(int[] clip)
	{
		// clip needs at least four entries; restoreClip reads the same four back.
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	public static void restoreClip(int[] clip)
	{
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	public static void clear()
	{
		// The whole target is cleared, whatever the clip.
		int count = rasterWidth * rasterHeight;
		for (int i = 0; i < count; i++)
		{
			pixels[i] = 0;
		}
	}

	/**
	 * Fills a w x h tile at x, y through a square coverage mask of maskSize x maskSize bytes
	 * (WorldMapMasks, stretched to the tile): covered (non-zero) pixels get front, the others back,
	 * except that a back colour of 0 leaves them as they are. Added by the worldmap helper.
	 */
	public static void drawMasked(int x, int y, int back, int front, int w, int h, byte[] mask, int maskSize, boolean clip)
	{
		for (int row = 0; row < h; row++)
		{
			int py = y + row;
			if (py < clipTop || py >= clipBottom)
			{
				continue;
			}
			// Nearest mask row times maskSize. With h 32 and maskSize 8, row 13 maps to mask row
			// 3, offset 24.
			int maskRow = row * maskSize / h * maskSize;
			for (int col = 0; col < w; col++)
			{
				int px = x + col;
				if (px < clipLeft || px >= clipRight)
				{
					continue;
				}
				if (mask[maskRow + col * maskSize / w] != 0)
				{
					pixels[px + py * rasterWidth] = front;
				}
				else if (back != 0)
				{
					pixels[px + py * rasterWidth] = back;
				}
			}
		}
	}

	public static void fillRect(int x, int y, int w, int h, int rgb)
	{
		// A rectangle wholly outside the clip ends with w or h at 0 or below, and the loops then
		// write nothing.
		if (x < clipLeft)
		{
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop)
		{
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight)
		{
			w = clipRight - x;
		}
		if (y + h > clipBottom)
		{
			h = clipBottom - y;
		}
		for (int row = 0; row < h; row++)
		{
			int offset = x + (y + row) * rasterWidth;
			for (int col = 0; col < w; col++)
			{
				pixels[offset++] = rgb;
			}
		}
	}

	/** Blends rgb over the rectangle with the given alpha (0..256). */
	public static void fillRectAlpha(int x, int y, int w, int h, int rgb, int alpha)
	{
		if (x < clipLeft)
		{
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop)
		{
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight)
		{
			w = clipRight - x;
		}
		if (y + h > clipBottom)
		{
			h = clipBottom - y;
		}
		for (int row = 0; row < h; row++)
		{
			int offset = x + (y + row) * rasterWidth;
			for (int col = 0; col < w; col++, offset++)
			{
				pixels[offset] = blend(pixels[offset], rgb, alpha);
			}
		}
	}

	/** A vertical gradient from top to bottom colour. */
	public static void fillGradient(int x, int y, int w, int h, int top, int bottom)
	{
		fillGradientAlpha(x, y, w, h, top, bottom, 256, 256);
	}

	/** A vertical gradient of colour and alpha from the top row to the bottom row. */
	public static void fillGradientAlpha(int x, int y, int w, int h, int top, int bottom, int topAlpha, int bottomAlpha)
	{
		if (w <= 0 || h <= 0)
		{
			return;
		}
		for (int row = 0; row < h; row++)
		{
			int py = y + row;
			if (py < clipTop || py >= clipBottom)
			{
				continue;
			}
			// This is the fraction of the way down, 0..65536. With h 5, row 2 gives 32768, half
			// way. A single row uses the top colour.
			int step = h > 1 ? (row << 16) / (h - 1) : 0;
			int rgb = mix(top, bottom, step);
			int alpha = topAlpha + ((bottomAlpha - topAlpha) * step >> 16);
			int start = Math.max(x, clipLeft);
			int end = Math.min(x + w, clipRight);
			for (int px = start; px < end; px++)
			{
				int offset = px + py * rasterWidth;
				// At full alpha the colour is written directly, skipping the blend.
				pixels[offset] = alpha >= 256 ? rgb : blend(pixels[offset], rgb, alpha);
			}
		}
	}

	public static void drawRect(int x, int y, int w, int h, int rgb)
	{
		drawHorizontalLine(x, y, w, rgb);
		drawHorizontalLine(x, y + h - 1, w, rgb);
		drawVerticalLine(x, y, h, rgb);
		drawVerticalLine(x + w - 1, y, h, rgb);
	}

	public static void drawRectAlpha(int x, int y, int w, int h, int rgb, int alpha)
	{
		// The top and bottom rows come first. The sides then skip those rows, so each corner is
		// blended once, not twice.
		fillRectAlpha(x, y, w, 1, rgb, alpha);
		fillRectAlpha(x, y + h - 1, w, 1, rgb, alpha);
		if (h > 2)
		{
			fillRectAlpha(x, y + 1, 1, h - 2, rgb, alpha);
			fillRectAlpha(x + w - 1, y + 1, 1, h - 2, rgb, alpha);
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int rgb)
	{
		if (y >= clipTop && y < clipBottom)
		{
			if (x < clipLeft)
			{
				length -= clipLeft - x;
				x = clipLeft;
			}
			if (x + length > clipRight)
			{
				length = clipRight - x;
			}
			int offset = x + y * rasterWidth;
			for (int i = 0; i < length; i++)
			{
				pixels[offset + i] = rgb;
			}
		}
	}

	public static void drawVerticalLine(int x, int y, int length, int rgb)
	{
		if (x >= clipLeft && x < clipRight)
		{
			if (y < clipTop)
			{
				length -= clipTop - y;
				y = clipTop;
			}
			if (y + length > clipBottom)
			{
				length = clipBottom - y;
			}
			int offset = x + y * rasterWidth;
			for (int i = 0; i < length; i++)
			{
				pixels[offset + i * rasterWidth] = rgb;
			}
		}
	}

	/** A line between two points, both ends included. */
	public static void drawLine(int x1, int y1, int x2, int y2, int rgb)
	{
		int dx = x2 - x1;
		int dy = y2 - y1;
		if (dy == 0)
		{
			if (dx >= 0)
			{
				// dx + 1 pixels, so both ends are drawn.
				drawHorizontalLine(x1, y1, dx + 1, rgb);
			}
			else
			{
				// Drawn from the left end, x2, so that the length stays positive.
				drawHorizontalLine(x2, y1, 1 - dx, rgb);
			}
			return;
		}
		if (dx == 0)
		{
			if (dy >= 0)
			{
				drawVerticalLine(x1, y1, dy + 1, rgb);
			}
			else
			{
				drawVerticalLine(x1, y2, 1 - dy, rgb);
			}
			return;
		}
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		// 16.16 fixed point walk along the longer axis
		int fx = (x1 << 16) + 32768;
		int fy = (y1 << 16) + 32768;
		// The longer axis moves exactly one pixel per step. With dx 10 and dy 4, sx is 65536 and
		// sy is 26214.
		int sx = (dx << 16) / steps;
		int sy = (dy << 16) / steps;
		for (int i = 0; i <= steps; i++)
		{
			plot(fx >> 16, fy >> 16, rgb);
			fx += sx;
			fy += sy;
		}
	}

	static void plot(int x, int y, int rgb)
	{
		if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom)
		{
			pixels[x + y * rasterWidth] = rgb;
		}
	}

	/** A filled circle of the given radius, blended with the given alpha (0..256). */
	public static void fillCircleAlpha(int cx, int cy, int radius, int rgb, int alpha)
	{
		int top = Math.max(cy - radius, clipTop);
		int bottom = Math.min(cy + radius + 1, clipBottom);
		int r2 = radius * radius;
		for (int y = top; y < bottom; y++)
		{
			int dy = y - cy;
			// Half width of this row's chord: radius 5 and dy 3 give 4, so x runs from cx - 4 to
			// cx + 4.
			int half = (int) Math.sqrt((double) (r2 - dy * dy));
			int start = Math.max(cx - half, clipLeft);
			int end = Math.min(cx + half + 1, clipRight);
			for (int x = start; x < end; x++)
			{
				int offset = x + y * rasterWidth;
				pixels[offset] = alpha >= 256 ? rgb : blend(pixels[offset], rgb, alpha);
			}
		}
	}

	/**
	 * Fills a mask's area (the minimap's or the compass's) with rgb: row i from starts[i] for
	 * lengths[i] pixels, measured from x.
	 */
	public static void fillMask(int x, int y, int rgb, int[] starts, int[] lengths)
	{
		for (int i = 0; i < starts.length; i++)
		{
			int py = y + i;
			if (py < clipTop || py >= clipBottom)
			{
				continue;
			}
			for (int px = x + starts[i]; px < x + starts[i] + lengths[i]; px++)
			{
				if (px >= clipLeft && px < clipRight)
				{
					pixels[px + py * rasterWidth] = rgb;
				}
			}
		}
	}

	static int blend(int under, int over, int alpha)
	{
		int inverse = 256 - alpha;
		// Red and blue share one multiply and green has its own. The masks keep the lanes from
		// spilling into each other. >>> is needed because red can reach the sign bit. Alpha 128
		// takes half of each.
		return ((over & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
				+ ((over & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	static int mix(int from, int to, int step)
	{
		int inverse = 65536 - step;
		// 16.16 weights: step 0 gives from exactly, step 65536 gives to exactly.
		int r = ((from >> 16 & 0xff) * inverse + (to >> 16 & 0xff) * step) >> 16;
		int g = ((from >> 8 & 0xff) * inverse + (to >> 8 & 0xff) * step) >> 16;
		int b = ((from & 0xff) * inverse + (to & 0xff) * step) >> 16;
		return r << 16 | g << 8 | b;
	}
}
