package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSClient;

/**
 * Stand-in for the host program's Perspective helper (projection of scene positions onto the
 * canvas). There is no host camera here, so nothing projects: shapes and points are null, and a
 * tile height is 0.
 */
public final class Perspective
{
	private Perspective()
	{
	}

	public static Shape getClickbox(RSClient client, Model model, int orientation, int x, int y, int z)
	{
		return null;
	}

	public static int getTileHeight(RSClient client, LocalPoint point, int plane)
	{
		return 0;
	}

	public static Point localToCanvas(RSClient client, LocalPoint point, int plane, int zOffset)
	{
		// RuneLite gives null here only off the scene or behind the camera.
		return null;
	}

	public static Polygon getCanvasTileAreaPoly(RSClient client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset)
	{
		return null;
	}

	public static Point getCanvasTextLocation(RSClient client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		return null;
	}

	public static Point localToMinimap(RSClient client, LocalPoint point)
	{
		return null;
	}
}
