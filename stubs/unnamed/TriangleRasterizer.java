package unnamed;

/**
 * Stand-in for the 3D renderer's flat triangle fill (a host here). Unlike the rest of the renderer
 * stand-in it does draw: a triangle of one colour into the 2D raster's pixels (Rasterizer2D),
 * within its clip, with corners relative to the viewport origin (Viewport). prepareTriangle is
 * called first with the three x values and notes whether the triangle reaches past the clip's left
 * or right edge, which only then is checked per row.
 */
public final class TriangleRasterizer
{
	/** Whether the last prepared triangle reaches past the left or right edge of the clip. */
	static boolean clipX;

	private TriangleRasterizer()
	{
	}

	static void prepareTriangle(int x1, int x2, int x3)
	{
		int left = Rasterizer2D.clipLeft - Viewport.originX;
		int right = Rasterizer2D.clipRight - Viewport.originX;
		clipX = x1 < left || x2 < left || x3 < left || x1 > right || x2 > right || x3 > right;
	}

	/**
	 * Fills the triangle (x1, y1), (x2, y2), (x3, y3) with an RGB colour. Each row y takes the
	 * pixels from the leftmost to before the rightmost crossing of the edges at y; the bottom row
	 * of the triangle is left out, so two triangles sharing an edge fill no pixel twice.
	 */
	static void fillTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int color)
	{
		int[] pixels = Rasterizer2D.pixels;
		if (pixels == null)
		{
			return;
		}
		int top = Math.max(Math.min(y1, Math.min(y2, y3)), Rasterizer2D.clipTop - Viewport.originY);
		int bottom = Math.min(Math.max(y1, Math.max(y2, y3)), Rasterizer2D.clipBottom - Viewport.originY);
		int left = Rasterizer2D.clipLeft - Viewport.originX;
		int right = Rasterizer2D.clipRight - Viewport.originX;
		int[] xs = {x1, x2, x3};
		int[] ys = {y1, y2, y3};
		for (int y = top; y < bottom; ++y)
		{
			int from = Integer.MAX_VALUE;
			int to = Integer.MIN_VALUE;
			for (int edge = 0; edge < 3; ++edge)
			{
				int ax = xs[edge];
				int ay = ys[edge];
				int bx = xs[(edge + 1) % 3];
				int by = ys[(edge + 1) % 3];
				if (ay > by)
				{
					// Each edge is walked from its upper end, so an edge shared by two triangles
					// crosses every row at the same x in both.
					int swap = ax;
					ax = bx;
					bx = swap;
					swap = ay;
					ay = by;
					by = swap;
				}
				if (ay == by || y < ay || y >= by)
				{
					continue;
				}
				int x = ax + (int) Math.floorDiv((long) (y - ay) * (bx - ax), (long) (by - ay));
				from = Math.min(from, x);
				to = Math.max(to, x);
			}
			if (from >= to)
			{
				continue;
			}
			if (clipX)
			{
				from = Math.max(from, left);
				to = Math.min(to, right);
			}
			int offset = (y + Viewport.originY) * Rasterizer2D.rasterWidth + Viewport.originX;
			for (int x = from; x < to; ++x)
			{
				pixels[offset + x] = color;
			}
		}
	}
}
