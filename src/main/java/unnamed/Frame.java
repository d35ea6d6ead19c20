package unnamed;

/**
 * An RGB sprite: width x height pixels of 0xRRGGBB, where 0 is transparent, placed at x, y inside
 * a frame of the full size (id x offset, stored encoded: id * 1715620411 and offset * 457282671
 * were written from the true values).
 */
public class Frame extends DbRowTypeBase implements net.runelite.rs.api.RSSpritePixels
{
	/**
	 * Row-major: pixel col, row sits at col + row * width, so the array needs at least width *
	 * height entries.
	 */
	public int[] pixels;
	public int width;
	public int height;
	public int x;
	public int y;
	public int id;
	public int offset;

	public Frame()
	{
	}

	public Frame(int width, int height)
	{
		// A new array is all 0, so the sprite starts fully transparent.
		this.pixels = new int[width * height];
		this.width = width;
		this.height = height;
		this.x = 0;
		this.y = 0;
	}

	public Frame(int[] pixels, int width, int height)
	{
		// The array is kept, not copied: later changes to it show in the sprite.
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	/** Draws the sprite at x, y of the raster, skipping transparent (0) pixels, within the clip. */
	public void draw(int drawX, int drawY)
	{
		// The sprite's own offset inside its frame is added to the draw position.
		drawX += this.x;
		drawY += this.y;
		for (int row = 0; row < this.height; row++)
		{
			int py = drawY + row;
			// Rows outside the clip are skipped whole; clipBottom and clipRight are exclusive.
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			int src = row * this.width;
			for (int col = 0; col < this.width; col++)
			{
				int px = drawX + col;
				int rgb = this.pixels[src + col];
				if (rgb != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = rgb;
				}
			}
		}
	}

	/** Draws every pixel of the sprite, transparent ones included, within the clip. */
	public void drawOpaque(int drawX, int drawY)
	{
		drawX += this.x;
		drawY += this.y;
		for (int row = 0; row < this.height; row++)
		{
			int py = drawY + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			for (int col = 0; col < this.width; col++)
			{
				int px = drawX + col;
				if (px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					// Transparent pixels write 0 here as well.
					Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = this.pixels[col + row * this.width];
				}
			}
		}
	}

	/** Draws the sprite blended over the raster with alpha (0..256), after mixing it evenly with tint. */
	public void drawTinted(int drawX, int drawY, int alpha, int tint)
	{
		drawX += this.x;
		drawY += this.y;
		for (int row = 0; row < this.height; row++)
		{
			int py = drawY + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			for (int col = 0; col < this.width; col++)
			{
				int px = drawX + col;
				int rgb = this.pixels[col + row * this.width];
				if (rgb != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					int offset = px + py * Rasterizer2D.rasterWidth;
					// The tint is mixed at 128, the middle of the 0..256 range, so sprite and tint
					// count equally before the alpha blend.
					Rasterizer2D.pixels[offset] = Rasterizer2D.blend(Rasterizer2D.pixels[offset], Rasterizer2D.blend(rgb, tint, 128), alpha);
				}
			}
		}
	}

	/** Draws the sprite stretched to w x h at x, y (nearest pixel), skipping transparent pixels. */
	public void drawScaled(int drawX, int drawY, int w, int h)
	{
		// Also keeps the divisions by w and h below from dividing by zero.
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0)
		{
			return;
		}
		for (int row = 0; row < h; row++)
		{
			int py = drawY + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			// Nearest source row: height 10 drawn at h 20 reads source row 2 for row 5.
			int sy = row * this.height / h;
			for (int col = 0; col < w; col++)
			{
				int px = drawX + col;
				// Nearest source column: width 10 drawn at w 5 reads columns 0, 2, 4, 6, 8.
				int rgb = this.pixels[col * this.width / w + sy * this.width];
				if (rgb != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = rgb;
				}
			}
		}
	}

	/** Sets every transparent pixel next to a set one (left, right, above, below) to color. */
	public void outline(int color)
	{
		// Tests read the old pixels and writes go to a copy, so pixels set in this pass do not
		// widen the outline further.
		int[] result = this.pixels.clone();
		for (int y = 0; y < this.height; y++)
		{
			for (int x = 0; x < this.width; x++)
			{
				int i = x + y * this.width;
				// Only the four side neighbours count, not diagonals; the edge tests keep each
				// index inside the array.
				if (this.pixels[i] == 0 && (x > 0 && this.pixels[i - 1] != 0 || x < this.width - 1 && this.pixels[i + 1] != 0
						|| y > 0 && this.pixels[i - this.width] != 0 || y < this.height - 1 && this.pixels[i + this.width] != 0))
				{
					result[i] = color;
				}
			}
		}
		this.pixels = result;
	}

	/** Sets every transparent pixel whose upper left neighbour is set to color (a drop shadow). */
	public void shadow(int color)
	{
		// Goes from the bottom right up in place, so each pixel is tested before its upper-left
		// neighbour can itself be shadowed; row 0 and column 0 never change.
		for (int y = this.height - 1; y > 0; y--)
		{
			for (int x = this.width - 1; x > 0; x--)
			{
				int i = x + y * this.width;
				if (this.pixels[i] == 0 && this.pixels[i - 1 - this.width] != 0)
				{
					this.pixels[i] = color;
				}
			}
		}
	}

	/** Draws the sprite blended over the raster with alpha (0..256), skipping transparent pixels. */
	public void drawAlpha(int drawX, int drawY, int alpha)
	{
		// drawScaledAlpha adds no frame offset, so it is added here.
		this.drawScaledAlpha(drawX + this.x, drawY + this.y, this.width, this.height, alpha);
	}

	/** Draws the sprite stretched to w x h at x, y and blended with alpha (0..256). */
	public void drawScaledAlpha(int drawX, int drawY, int w, int h, int alpha)
	{
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0)
		{
			return;
		}
		for (int row = 0; row < h; row++)
		{
			int py = drawY + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			int sy = row * this.height / h;
			for (int col = 0; col < w; col++)
			{
				int px = drawX + col;
				int rgb = this.pixels[col * this.width / w + sy * this.width];
				if (rgb != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					int offset = px + py * Rasterizer2D.rasterWidth;
					Rasterizer2D.pixels[offset] = Rasterizer2D.blend(Rasterizer2D.pixels[offset], rgb, alpha);
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (2048 to a full turn) about its centre, which lands on
	 * centerX, centerY, and scaled by zoom (4096 is the natural size); transparent pixels skipped.
	 */
	public void drawRotated(int centerX, int centerY, int angle, int zoom)
	{
		if (zoom <= 0 || this.width <= 0 || this.height <= 0)
		{
			return;
		}
		// Masking wraps any angle, negative ones included, into the table.
		int sin = SmallTrigTable.sinTable[angle & 2047];
		int cos = SmallTrigTable.cosTable[angle & 2047];
		// Half the diagonal, scaled: every drawn pixel lies within this distance of the centre.
		int radius = (int) (Math.sqrt((double) (this.width * this.width + this.height * this.height)) * zoom / 8192.0D) + 1;
		for (int dy = -radius; dy <= radius; dy++)
		{
			int py = centerY + dy;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			for (int dx = -radius; dx <= radius; dx++)
			{
				int px = centerX + dx;
				if (px < Rasterizer2D.clipLeft || px >= Rasterizer2D.clipRight)
				{
					continue;
				}
				// Back to the sprite: turn by -angle and undo the zoom (16.16 trig, 4096 zoom).
				long ux = ((long) dx * cos + (long) dy * sin) * 4096L / zoom >> 16;
				long uy = ((long) dy * cos - (long) dx * sin) * 4096L / zoom >> 16;
				// Adding half the size puts the sprite centre at centerX, centerY.
				int sx = (int) ux + this.width / 2;
				int sy = (int) uy + this.height / 2;
				// Points that map outside the sprite leave the raster unchanged.
				if (sx >= 0 && sx < this.width && sy >= 0 && sy < this.height)
				{
					int rgb = this.pixels[sx + sy * this.width];
					if (rgb != 0)
					{
						Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = rgb;
					}
				}
			}
		}
	}

	/**
	 * Fills the width x height box at x, y from this sprite turned by angle (2048 to a full turn)
	 * about its point anchorX, anchorY, which lands on the centre of the box, and scaled by zoom
	 * (256 is the natural size). Row r of the box is drawn only from spanStarts[r] for
	 * spanLengths[r] pixels (a mask such as the minimap outline); transparent pixels are skipped.
	 */
	public void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, int angle, int zoom, int[] spanStarts, int[] spanLengths)
	{
		if (zoom <= 0)
		{
			return;
		}
		int sin = SmallTrigTable.sinTable[angle & 2047];
		int cos = SmallTrigTable.cosTable[angle & 2047];
		// Rows past the span arrays are not drawn.
		for (int row = 0; row < height && row < spanStarts.length; row++)
		{
			int py = y + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			int dy = row - height / 2;
			// The span is clamped to the box: a negative start is raised to 0 and an end past
			// width is cut.
			int end = Math.min(width, spanStarts[row] + spanLengths[row]);
			for (int col = Math.max(0, spanStarts[row]); col < end; col++)
			{
				int px = x + col;
				if (px < Rasterizer2D.clipLeft || px >= Rasterizer2D.clipRight)
				{
					continue;
				}
				int dx = col - width / 2;
				// Back to the sprite: turn by -angle and undo the zoom (16.16 trig).
				int sx = (int) (((long) dx * cos + (long) dy * sin) * 256L / zoom >> 16) + anchorX;
				int sy = (int) (((long) dy * cos - (long) dx * sin) * 256L / zoom >> 16) + anchorY;
				if (sx >= 0 && sx < this.width && sy >= 0 && sy < this.height)
				{
					int rgb = this.pixels[sx + sy * this.width];
					if (rgb != 0)
					{
						Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = rgb;
					}
				}
			}
		}
	}

	/** Makes this sprite's pixels the 2D raster's target (the clip becomes the whole sprite). */
	public void setRaster()
	{
		// Later 2D draws go into this sprite until another target is set.
		Rasterizer2D.setTarget(this.pixels, this.width, this.height);
	}
}
