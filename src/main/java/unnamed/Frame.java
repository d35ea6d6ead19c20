package unnamed;

/**
 * An RGB sprite: width x height pixels of 0xRRGGBB, where 0 is transparent, placed at x, y inside
 * a frame of the full size (id x offset, stored encoded: id * 1715620411 and offset * 457282671
 * were written from the true values).
 */
public class Frame
{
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
		this.pixels = new int[width * height];
		this.width = width;
		this.height = height;
		this.x = 0;
		this.y = 0;
	}

	public Frame(int[] pixels, int width, int height)
	{
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	/** Draws the sprite at x, y of the raster, skipping transparent (0) pixels, within the clip. */
	public void draw(int drawX, int drawY)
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
}
