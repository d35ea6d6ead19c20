package unnamed;

/**
 * A palette sprite: width x height palette indices, where index 0 is transparent, placed at
 * xOffset, yOffset inside its full frame of totalWidth x totalHeight (both stored as the true sizes:
 * the loaders write them already decoded, Config.id * 1715620411 and frameOffset * 457282671).
 */
public class RawSprite
{
	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int xOffset;
	public int yOffset;
	public int totalWidth;
	public int totalHeight;

	public RawSprite()
	{
	}

	/** Makes the image fill its whole frame: the pixels move to their place in it, offsets become 0. */
	public void normalize()
	{
		int fullWidth = this.totalWidth;
		int fullHeight = this.totalHeight;
		// A sprite that already fills its frame keeps its pixel array; nothing is copied.
		if (this.width == fullWidth && this.height == fullHeight)
		{
			return;
		}
		// New bytes are 0, so the margin around the image comes out transparent.
		byte[] full = new byte[fullWidth * fullHeight];
		for (int row = 0; row < this.height; row++)
		{
			for (int col = 0; col < this.width; col++)
			{
				// The image must lie inside the frame, or this index goes out of bounds.
				full[col + this.xOffset + (row + this.yOffset) * fullWidth] = this.pixels[col + row * this.width];
			}
		}
		this.pixels = full;
		this.width = fullWidth;
		this.height = fullHeight;
		this.xOffset = 0;
		this.yOffset = 0;
	}

	/** Draws the sprite at x, y of the raster (its frame's corner), skipping index 0, within the clip. */
	public void draw(int drawX, int drawY)
	{
		drawX += this.xOffset;
		drawY += this.yOffset;
		for (int row = 0; row < this.height; row++)
		{
			int py = drawY + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom)
			{
				continue;
			}
			int src = row * this.width;
			for (int col = 0; col < this.width; col++)
			{
				int px = drawX + col;
				// & 0xff turns the signed byte into an index 0..255, and palette needs an entry
				// for every index used.
				int index = this.pixels[src + col] & 0xff;
				if (index != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = this.palette[index];
				}
			}
		}
	}

	/** Draws the sprite's frame stretched to w x h at x, y (nearest pixel), skipping index 0. */
	public void drawScaled(int drawX, int drawY, int w, int h)
	{
		int fullWidth = this.totalWidth;
		int fullHeight = this.totalHeight;
		// An empty target or frame draws nothing.
		if (w <= 0 || h <= 0 || fullWidth <= 0 || fullHeight <= 0)
		{
			return;
		}
		for (int row = 0; row < h; row++)
		{
			int py = drawY + row;
			// A frame row is moved into the image. Frame height 20 stretched to 40 maps row 10 to
			// frame row 5, which is image row 3 with yOffset 2. Rows outside the image are margin.
			int sy = row * fullHeight / h - this.yOffset;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom || sy < 0 || sy >= this.height)
			{
				continue;
			}
			for (int col = 0; col < w; col++)
			{
				int px = drawX + col;
				int sx = col * fullWidth / w - this.xOffset;
				if (sx < 0 || sx >= this.width || px < Rasterizer2D.clipLeft || px >= Rasterizer2D.clipRight)
				{
					continue;
				}
				int index = this.pixels[sx + sy * this.width] & 0xff;
				if (index != 0)
				{
					Rasterizer2D.pixels[px + py * Rasterizer2D.rasterWidth] = this.palette[index];
				}
			}
		}
	}
}
