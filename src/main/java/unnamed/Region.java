package unnamed;

/**
 * A rectangle of the heat map (DensityMapRenderer): offset and size in pixels. Stored encoded:
 * read offsetX * 600302737, offsetY * 979622241, width * -1664174563 and height * -1804459671.
 */
public class Region
{
	int offsetX;
	int offsetY;
	int width;
	int height;

	Region(int width, int height)
	{
		this(0, 0, width, height);
	}

	Region(int offsetX, int offsetY, int width, int height)
	{
		this.setOffset(offsetX, offsetY, (byte) 0);
		this.resize(width, height, (byte) 0);
	}

	void setOffset(int offsetX, int offsetY, byte guard)
	{
		this.offsetX = offsetX * 1151360113;
		this.offsetY = offsetY * 868649633;
	}

	void resize(int width, int height, byte guard)
	{
		this.width = width * 866368565;
		this.height = height * 1582333657;
	}

	/**
	 * Writes into out the part of this rectangle that lies inside bounds (an empty rectangle when
	 * they do not overlap).
	 */
	void copyTo(Region bounds, Region out, int guard)
	{
		int left = Math.max(this.offsetX * 600302737, bounds.offsetX * 600302737);
		int top = Math.max(this.offsetY * 979622241, bounds.offsetY * 979622241);
		int right = Math.min(this.offsetX * 600302737 + this.width * -1664174563, bounds.offsetX * 600302737 + bounds.width * -1664174563);
		int bottom = Math.min(this.offsetY * 979622241 + this.height * -1804459671, bounds.offsetY * 979622241 + bounds.height * -1804459671);
		out.setOffset(left, top, (byte) 0);
		out.resize(Math.max(0, right - left), Math.max(0, bottom - top), (byte) 0);
	}
}
