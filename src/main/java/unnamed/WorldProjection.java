package unnamed;

/**
 * Projects points of the scene onto the viewport with the game camera (Camera: position, pitch
 * and yaw) and the renderer's zoom and centre, as the renderer draws them; used for the hint
 * arrow, overhead texts and for picking what lies under the mouse.
 */
public class WorldProjection
{
	WorldProjection()
	{
	}

	/**
	 * Projects the fine point (x, y) at a height above the ground of the current plane into
	 * client.projectedX/projectedY (stored encoded), or -1 for both when it is behind the camera
	 * or off the scene.
	 */
	static void worldToScreen(int x, int y, int height, byte guard)
	{
		// Subtracting the height from the ground height places the point above the ground. A
		// larger height gives a smaller z.
		int[] point = project(x, y, MathUtil.interpolateHeight(x, y, NodeKeyComparator.lastValue * -457974623, -389977789) - height);
		client.projectedX = (point == null ? -1 : point[0]) * 712201673;
		client.projectedY = (point == null ? -1 : point[1]) * 1155257925;
	}

	/**
	 * Screen x and y of a fine point at a scene height, and its depth from the camera, or null
	 * when not in front of the camera.
	 */
	static int[] project(int x, int y, int z)
	{
		// Fine units run 128 to a tile, so 128 is the start of tile 1 and 13056 = 102 * 128.
		// Points outside tiles 1 to 102 are never projected.
		if (x < 128 || y < 128 || x > 13056 || y > 13056)
		{
			return null;
		}

		x -= Camera.cameraX * 402004555;
		y -= Camera.cameraY * 2009090259;
		z -= Camera.cameraZ * -1436966015;
		// The & 2047 wraps an angle of any sign into the 2048-entry tables.
		int pitch = Camera.pitch * -1117488829 & 2047;
		int yaw = Camera.yaw * 1444608091 & 2047;
		int sinPitch = SmallTrigTable.sinTable[pitch];
		int cosPitch = SmallTrigTable.cosTable[pitch];
		int sinYaw = SmallTrigTable.sinTable[yaw];
		int cosYaw = SmallTrigTable.cosTable[yaw];
		// The tables hold values scaled by 2^16, so each product is shifted back by 16. This step
		// turns by yaw; the next turns by pitch.
		int t = y * sinYaw + x * cosYaw >> 16;
		y = y * cosYaw - x * sinYaw >> 16;
		x = t;
		t = z * cosPitch - y * sinPitch >> 16;
		y = z * sinPitch + y * cosPitch >> 16;
		z = t;
		// After both turns, y is the depth. Nearer than 50 units, or behind the camera, the
		// division below would swing far off screen or divide by zero.
		if (y < 50)
		{
			return null;
		}

		// Worked example: x 100, zoom 512 and depth 1000 give 100 * 512 / 1000 = 51 pixels right
		// of the centre.
		return new int[] {SineTable.centerX + x * SineTable.zoom / y, SineTable.centerY + z * SineTable.zoom / y, y};
	}

	/**
	 * Whether the mouse lies in the projected tile (x, y): the quad of its four corners at their
	 * heights.
	 */
	static boolean tileContains(int x, int y, int[][] heights, int mouseX, int mouseY)
	{
		// A tile needs the heights of its +1 neighbours, so the last row and column of heights
		// never contain the mouse.
		if (x + 1 >= heights.length || y + 1 >= heights[x].length)
		{
			return false;
		}

		// Tile to fine units: tile 10 starts at 10 << 7 = 1280.
		int[] sw = project(x << 7, y << 7, heights[x][y]);
		int[] se = project(x + 1 << 7, y << 7, heights[x + 1][y]);
		int[] ne = project(x + 1 << 7, y + 1 << 7, heights[x + 1][y + 1]);
		int[] nw = project(x << 7, y + 1 << 7, heights[x][y + 1]);
		// One corner too near or off the scene rejects the whole tile. No part of it is tested.
		if (sw == null || se == null || ne == null || nw == null)
		{
			return false;
		}

		// The quad is split along the sw-ne diagonal into two triangles.
		return inTriangle(mouseX, mouseY, sw, se, ne) || inTriangle(mouseX, mouseY, sw, ne, nw);
	}

	private static boolean inTriangle(int px, int py, int[] a, int[] b, int[] c)
	{
		// The products are taken as long because far off-screen coordinates can overflow an int.
		long d1 = (long) (px - b[0]) * (a[1] - b[1]) - (long) (a[0] - b[0]) * (py - b[1]);
		long d2 = (long) (px - c[0]) * (b[1] - c[1]) - (long) (b[0] - c[0]) * (py - c[1]);
		long d3 = (long) (px - a[0]) * (c[1] - a[1]) - (long) (c[0] - a[0]) * (py - a[1]);
		// The point is inside when no two edge tests have opposite signs. This holds for either
		// winding, and a point on an edge (zero) counts as inside.
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		return !(negative && positive);
	}
}
