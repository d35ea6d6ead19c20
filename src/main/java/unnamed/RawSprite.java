package unnamed;

/**
 * A palette sprite: width x height palette indices, where index 0 is transparent, placed at x, y
 * inside a frame of the full size (id and offset, stored encoded as in Frame).
 */
public class RawSprite
{
	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int x;
	public int y;
	public int id;
	public int offset;

	public RawSprite()
	{
	}

	/** Draws the sprite at x, y of the raster, skipping index 0, within the clip. */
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
				int index = this.pixels[src + col] & 0xff;
				if (index != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)
				{
					Rasterizer2D.pixels[px + py * Rasterizer2D.width] = this.palette[index];
				}
			}
		}
	}
}
